// The Application: app-wide coroutine scope, critical-alert label, session, context holder, SDK start.
package ca.pridedor.android.library

import android.app.Application
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.events.CriticalAlertReceiver
import app.ui.enums.AuthSession
import com.brimelio.android.BrimeLioAndroid
import com.brimelio.android.BrimeLioAndroidConfig
import com.google.firebase.FirebaseApp
import core.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class LibApp : Application() {
    /**
     * SupervisorJob keeps one failed child from cancelling the others; the work runs on the IO
     * dispatcher, and nothing here cancels the scope.
     */
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var userLabel: String? = null

    override fun onCreate() {
        super.onCreate()
        // Set before the session and the other set-up steps, so code reached from them can read
        // AppContext.context.
        AppContext.context = this
        // One session object for the whole process, built from the Application.
        AuthSession.instance = AuthSession(this)
        // Returns null, without throwing, when no google-services configuration is present.
        FirebaseApp.initializeApp(this)
        BrimeLioAndroid.setup(this, BrimeLioAndroidConfig())
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app; because it is
        // registered on the Application, it stays for the life of the process.
        ContextCompat.registerReceiver(
            this,
            CriticalAlertReceiver(this),
            IntentFilter("ca.pridedor.android.library.broadcast.CRITICAL_ALERT"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }
}
