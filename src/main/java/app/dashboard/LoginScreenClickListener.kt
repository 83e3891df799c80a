/*
 * Handles clicks on the login sheet by an integer code fixed at construction. Code 0 leaves
 * forgot-password mode and clears its email field, 1 logs a close event for the current mode and
 * dismisses the sheet, and 2 switches to login. Any other code logs the verify tap, returns to
 * login and clears the registration name and password fields.
 */
package app.dashboard

import android.view.View
import com.brimelio.BrimeLio
import app.dashboard.LoginBottomSheet
import app.dashboard.AuthMode

class LoginScreenClickListener(loginSheet: LoginBottomSheet, clickType: Int) : View.OnClickListener{
    val loginSheet = loginSheet
    val clickType = clickType

    override fun onClick(action: View?) {
        when (clickType) {
            // leave forgot-password mode
            0 -> {
                loginSheet.switchMode(AuthMode.LOGIN, anim = true)
                loginSheet.binding?.etForgotEmail?.text?.clear() // <-- reset
            }
            // close button
            1 -> {
                // Login and forgot-password modes report the same dismiss event.
                when (loginSheet.mode) {
					AuthMode.LOGIN -> {
						BrimeLio.capture(event = "login_flow_dismiss_screen")
					}
					AuthMode.REGISTER -> {
						BrimeLio.capture(event = "registration_flow_close")
					}
					AuthMode.FORGOT_PASSWORD -> {
						BrimeLio.capture(event = "login_flow_dismiss_screen")
					}
				}
                loginSheet.dismiss()
            }
			2 -> {
				// switch to login mode
				loginSheet.switchMode(AuthMode.LOGIN, anim = true)
			}
			// verification confirmed
			else -> {
				BrimeLio.capture(event = "registration_flow_tap_verify_ok")
				loginSheet.switchMode(AuthMode.LOGIN, anim = true)
				loginSheet.binding?.etRegisterFirstName?.text?.clear()
				loginSheet.binding?.etRegisterLastName?.text?.clear()
				loginSheet.binding?.etRegisterPassword?.text?.clear()
			}
        }
    }
}
