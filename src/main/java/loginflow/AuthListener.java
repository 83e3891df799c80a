/*
 * Its callback takes no arguments, like the sign-up lambda that LoginFragment passes.
 */
package loginflow;

import kotlin.jvm.functions.Function0;

/**
 * The host of a LoginFragment that creates accounts: it registers the pending email, name and
 * password, then calls back on the main thread.
 */
public interface AuthListener {
    void requestAuth(Function0 callback);
}
