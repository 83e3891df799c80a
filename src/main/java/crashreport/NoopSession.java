package crashreport;

/** A no-op session for use when sessions are not yet initialized. */
public final class NoopSession implements Session {}
