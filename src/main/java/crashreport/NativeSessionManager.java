package crashreport;

import handlers.ComponentHandler;

import java.util.concurrent.atomic.AtomicReference;

import events.OpenSessionEvent;

import dispatch.Dispatcher;

import registry.Registry;

import callbacks.SessionCallback;

/**
 * Session delegate that forwards to the delegate held in {@link #currentSession} and falls back
 * to a no-op session while none is set.
 */
public final class NativeSessionManager implements SessionDelegate {

  /**
   * One shared no-op instance is returned for every session id while no delegate is set.
   */
  public static final NoopSession NOOP_SESSION = new NoopSession();

  /**
   * Starts null, so every query below returns the no-op answer until a delegate is stored here.
   */
  public final AtomicReference<SessionDelegate> currentSession = new AtomicReference<>(null);

  public final Dispatcher dispatcher;

  public NativeSessionManager(Dispatcher dispatcher) {
    this.dispatcher = dispatcher;

    // The dispatcher must also be a Registry, or this cast throws ClassCastException during
    // construction.
    ComponentHandler handler = new ComponentHandler(this, 20);
    ((Registry) dispatcher).register(handler);
  }

  /**
   * Returns the current delegate's session for the given identifier.
   * Returns a no-op session if no delegate is set yet.
   */
  public Session getSession(String sessionId) {
    // Read once into a local so the null check and the call use the same delegate even if another
    // thread swaps it.
    SessionDelegate session = currentSession.get();
    return session != null ? session.getSession(sessionId) : NOOP_SESSION;
  }

  /**
   * Returns whether a delegate is set and reports itself ready.
   *
   * @return true if ready; false otherwise.
   */
  public boolean isReady() {
    SessionDelegate session = currentSession.get();
    return session != null && session.isReady();
  }

  /**
   * Returns whether a delegate is set and has a session with the given identifier.
   *
   * @param sessionId the session identifier.
   * @return true if active; false otherwise.
   */
  public boolean hasSession(String sessionId) {
    SessionDelegate session = currentSession.get();
    return session != null && session.hasSession(sessionId);
  }

  /**
   * Logs the request and registers an event that opens the session.
   *
   * @param sessionId the session identifier.
   * @param sessionStartTimestampMillis when the session started.
   * @param sessionData contextual data for the session.
   */
  public void openSession(
      String sessionId,
      long sessionStartTimestampMillis,
      SessionCallback sessionData) {
    // This never consults currentSession. It only registers an event, so it can be called before
    // any delegate is set.
    CrashLogger.SHARED.logVerbose("Deferring native open session: " + sessionId);
    ((Registry) dispatcher).register(new OpenSessionEvent(sessionId, sessionStartTimestampMillis, sessionData));
  }
}
