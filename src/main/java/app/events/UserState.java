package app.events;

/**
 * The state of a user
 */
public enum UserState {

    /**
     * The user is registered.
     */
    REGISTERED,
    /**
     * The user is a guest.
     */
    GUEST,
    /**
     * NONE is neither guest nor registered, so both predicates return false.
     */
    NONE;

    public final boolean isGuest() {
        return this == GUEST;
    }

    public final boolean isRegistered() {
        return this == REGISTERED;
    }
}
