/*
 * Lists the three modes an authentication screen can be in.
 */
package app.dashboard;

public enum AuthMode {
    LOGIN,
    REGISTER,
    FORGOT_PASSWORD
}
