/*
 * Configurable message dialog. Callers set its public fields, directly or through the set and
 * apply helpers, before calling show. onCreateView then reads those fields once to fill the
 * layout, so later changes do not reach a view already created. showNegative picks a single
 * positive button or a positive/negative pair, and clicks go through DialogButtonClickListener
 * with code 1 for positive and 0 for negative. The shown flag, set in show and cleared in
 * onDismiss, stops a second show while one is up.
 */
package app.dialogs

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.OnClickListener
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ui.callbacks.DashboardActionCallback
import ca.pridedor.android.library.databinding.DialogSimpleBinding
import ca.pridedor.android.ochapowace.R
import com.google.gson.JsonObject
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale

class SimpleAlertDialog : DialogFragment() {
    /*
     * The dialog's text(s).
     */
    var message: String? = null
    /**
     * String resource for the title; when set it replaces message in onCreateView.
     */
    var titleRes: Int? = null
    var subtitleRes: Int? = null
    /**
     * Argument substituted into titleRes; used only when titleRes is set.
     */
    var formatArg: String? = null

    /*
     * The dialog buttons' customisation.
     */
    var positiveRes: Int? = null
    /**
     * Handed to the click listener for the positive button; every error helper below sets or
     * replaces it except setErrorCode and setExceptionError.
     */
    var positiveListener: OnClickListener? = null
    var negativeListener: OnClickListener? = null
    var showNegative: Boolean = false
    var negativeRes: Int? = null

    /*
     * Whether the dialog reports success; otherwise the error icon is shown.
     */
    var isSuccess: Boolean = true

    /*
     * Guards against showing the dialog twice.
     */
    var shown: Boolean = false

    /*
     * Invoked after the dialog has been dismissed.
     */
    var onDismissCallback: DashboardActionCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DialogSimpleBinding.inflate(inflater, container, false)

        binding.apply {
            /*
             *  Set negative and positive buttons.
             */
            val posButton: Button
            // With showNegative the paired row is used and the single-button row is hidden;
            // otherwise only the single button appears and the negative button stays gone.
            if (showNegative) {
                llButtonSingle.visibility = GONE
                llButtonPosNeg.visibility = VISIBLE

                posButton = dialogButtonPositive
                dialogButtonNegative.apply {
                    visibility = VISIBLE
                    negativeRes?.let {
                        text = getString(it)
                    }
                    setOnClickListener(DialogButtonClickListener(this@SimpleAlertDialog, 0))
                }
            } else {
                llButtonSingle.visibility = VISIBLE
                llButtonPosNeg.visibility = GONE

                posButton = dialogButtonSingle
                dialogButtonNegative.visibility = GONE
            }

            /*
             * Set dialog messages.
             */
            message?.let {
                dialogTitle.text = it
            }
            // titleRes is applied after message, so when both are set the resource title wins over
            // the free-text message.
            titleRes?.let {
                dialogTitle.text = formatArg?.let { format ->
                    getString(it, format)
                } ?: run {
                    getString(it)
                }
            }
            subtitleRes?.let {
                dialogSubtitle.text = getString(it)
                dialogSubtitle.visibility = VISIBLE
            }
            positiveRes?.let {
                posButton.text = getString(it)
            }
            posButton.setOnClickListener(DialogButtonClickListener(this@SimpleAlertDialog, 1))

            if (!isSuccess) {
                // The layout's default icon is kept for success; only failures swap in the error
                // icon.
                dialogIcon.setImageDrawable(inflater.context.getDrawable(R.drawable.icon_error))
            }
        }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the flag lets the same instance be shown again after it closes.
        shown = false

        onDismissCallback?.invoke()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing is skipped when the manager has already saved its state, since committing then
        // would throw, and when this instance is already shown.
        if (!manager.isStateSaved && !shown) {
            shown = true
            super.show(manager, tag)
        }
    }

    /*
     * Set message functions.
     */

    fun setErrorCode(code: Int) {
        // The code is shown in upper-case hex padded to three digits, for example 404 becomes
        // "194" and 10 becomes "00A".
        titleRes = R.string.alert_message_call_unsuccessful_with_code
        formatArg = code.toString(16).uppercase(Locale.ROOT).let {
            it.padStart(3, '0')
        }

        isSuccess = false
    }

    /**
     * The listener becomes the positive-button action; isSuccess false switches to the error icon.
     */
    fun setSessionExpired(listener: OnClickListener?) {
        titleRes = R.string.alert_message_session_expired
        positiveListener = listener

        isSuccess = false
    }

    fun showErrorResponse(
        body: JsonObject,
        code: Int
    ) {
        // Uses a NoOpClickListener for the positive button.
        applyResponseError(body, code, NoOpClickListener(0))
    }

    fun applyResponseError(
        body: JsonObject,
        code: Int,
        listener: OnClickListener?
    ) {

        // A "message" value that throws one of these two exceptions when read as a string is
        // treated as absent.
        val error = try {
            body["message"]?.asString
        } catch (_: ClassCastException) {
            null
        } catch (_: IllegalStateException) {
            null
        }

        val errorCode = code.toString(16).uppercase(Locale.ROOT).let {
            it.padStart(3, '0')
        }
        // With a server message the dialog shows free text such as "Bad request (190)" for code
        // 400. Without one it falls back to the coded title resource with "190" as its argument.
        // Only the non-null parts are copied onto the fields.
        val errorData: Triple<String?, Int?, String?> = error?.let {
            Triple(
                "$error ($errorCode)",
                null,
                null
            )
        } ?: run {
            Triple(
                null,
                R.string.alert_message_call_unsuccessful_with_code,
                errorCode
            )
        }
        errorData.first?.let {
            message = it
        }
        errorData.second?.let {
            titleRes = it
        }
        errorData.third?.let {
            formatArg = it
        }

        positiveListener = listener

        isSuccess = false
    }

    fun setExceptionError(throwable: Exception) {
        // Order matters: the first three exception types are all IOException subclasses, so the
        // IOException branch must come after them to avoid swallowing them.
        titleRes = when (throwable) {
            is UnknownHostException -> R.string.alert_message_call_failure_unknown_host
            is ConnectException -> R.string.alert_message_call_failure_connect_exception
            is SocketTimeoutException -> R.string.alert_message_call_failure_socket_timeout
            is IOException -> R.string.alert_message_call_failure_io_exception
            else -> R.string.alert_message_call_failure_generic
        }

        isSuccess = false
    }

    companion object Defaults {
        const val defaultValue = 0
    }
}
