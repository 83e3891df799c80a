/*
 * Activity result callback for the emergency alerts dialog; the selector given at construction
 * fixes its behaviour. Selector 0 ignores the result itself and moves to the success step if the
 * fragment now reports DND access. Selector 1 receives a Boolean and dismisses the dialog when it
 * is false. Any other value handles a result whose data carries an SMS under the Play services SMS
 * message extra. It extracts the first standalone six-digit code, puts it in the OTP field and
 * submits it shortly afterwards.
 */
package app.dialogs;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import ca.pridedor.android.library.databinding.DialogEmergencyAlertsBinding;
import ca.pridedor.android.ochapowace.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;


public final class SmsCodeReceiver implements ActivityResultCallback {
    public final int $r8$classId;
    public final EmergencyAlertsDialogFragment verifyFragment;

    public SmsCodeReceiver(EmergencyAlertsDialogFragment verifyFragment, int i) {
        this.$r8$classId = i;
        this.verifyFragment = verifyFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object res) {
        switch (this.$r8$classId) {
            case 0: {
                ActivityResult result = (ActivityResult) res;
                EmergencyAlertsDialogFragment fragment = this.verifyFragment;
                // Only the fragment's current DND access decides whether to advance, so without
                // access the step stays as it is.
                if (fragment.hasDndAccess()) {
                    fragment.showStep(SetupStep.SUCCESS);
                }
                return;
            }
            case 1:
                // Unboxing requires a non-null Boolean. A true value leaves the dialog open.
                if (!(Boolean) res) {
                    this.verifyFragment.dismiss();
                }
                return;
            default: {
                ActivityResult result = (ActivityResult) res;
                // -1 is Activity.RESULT_OK. Other result codes, missing data and a missing message
                // are all ignored.
                if (result.getResultCode() == -1) {
                    Intent intent = result.getData();
                    String message = intent != null ? intent.getStringExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") : null;
                    if (message != null) {
                        // Pull the six-digit verification code out of the SMS text.
                        Matcher matcher = Pattern.compile("\\b\\d{6}\\b").matcher(message);
                        // The word boundaries require the six digits to stand apart from letters
                        // and other digits. So "code 123456." matches, but a run such as 1234567
                        // does not, and only the first match is used.
                        if (matcher.find()) {
                            String match = matcher.group();
                            EmergencyAlertsDialogFragment emergencyAlertsDialogFragment = this.verifyFragment;
                            DialogEmergencyAlertsBinding binding = emergencyAlertsDialogFragment.binding;
                            View infoStepView = binding.contentContainer.getChildAt(0);
                            // The OTP field is looked up inside the content container's first
                            // child. If it is not there, nothing is filled in or submitted.
                            EditText editText = infoStepView != null ? (EditText) infoStepView.findViewById(R.id.otpInput) : null;
                            if (editText != null) {
                                editText.setText(match);
                            }
                            if (editText != null) {
                                // Verification is posted 100 ms later on the field, so it runs
                                // after setText has already been applied.
                                editText.postDelayed(() -> { if (match.length() == 6) emergencyAlertsDialogFragment.verifyCode(match); }, 100L);
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
