package crashreport;

import settings.SettingsProvider;

/**
 * Holds no state. Constructing it only checks the provider argument.
 */
public final class SessionConfig {

  public SessionConfig(SettingsProvider settings) {
    // Only rejects a null provider.
    settings.getClass();
  }
}
