/*
 * Wraps a single dispatcher, fixed once the constructor sets it.
 */
package crashreport;

import dispatch.Dispatcher;

public class SessionDependencies {
  public final Dispatcher dispatcher;

  public SessionDependencies(Dispatcher dispatcher) {
    this.dispatcher = dispatcher;
  }
}
