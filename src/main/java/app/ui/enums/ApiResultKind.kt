// Kind of an API result by HTTP status (AuthSession.toResponseStatus); also named ResponseStatus, SessionStatus, ApiStatus.
package app.ui.enums

/**
 * The enum holds no status codes; each constant carries only its name and its ordinal, in this
 * order.
 */
enum class ApiResultKind {
    SUCCESS,
    SERVER_ERROR,
    BAD_REQUEST,
    NOT_FOUND,
    CONFLICT,
    INVALID_DATA,
    UNKNOWN,
}
