/*
 * requestLoginWithFlag adds the boolean z, which LoginFragment's sign-in passes as true; both
 * callbacks take one argument.
 */
package loginflow;

import kotlin.jvm.functions.Function1;

/**
 * The host of a LoginFragment that signs in with the pending email and password and hands the
 * response body to the callback on the main thread. With the flag set the email is remembered.
 */
public interface LoginListener {
    void requestLogin(Function1 callback);

    void requestLoginWithFlag(boolean z, Function1 callback);
}
