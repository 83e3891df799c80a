/*
 * Watches the phone number field of the emergency alerts dialog. After each edit it hides the
 * phone error message and stores a formatted number on the fragment, built by formatPhoneNumber
 * from the fragment's country code and the raw text. It then asks the fragment to update the send
 * and resend buttons, passing the input, the terms checkbox and both buttons held here.
 */
package app.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import ca.pridedor.android.library.databinding.DialogEmergencyAlertsBinding;
import ca.pridedor.android.ochapowace.R;

import utils.StringNumberUtilsKt;

public final class PhoneTextWatcher implements TextWatcher {
    public final EditText $phoneInput;
    public final Button $resendButton;
    public final Button $sendButton;
    public final CheckBox $termsBox;
    public final EmergencyAlertsDialogFragment verifyFragment;

    public PhoneTextWatcher(EmergencyAlertsDialogFragment emergencyAlertsDialogFragment, EditText editText, CheckBox checkBox, Button button, Button button2) {
        this.verifyFragment = emergencyAlertsDialogFragment;
        this.$phoneInput = editText;
        this.$termsBox = checkBox;
        this.$sendButton = button;
        this.$resendButton = button2;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        EmergencyAlertsDialogFragment emergencyAlertsDialogFragment = this.verifyFragment;
        // binding is used without a null check, so this watcher must only fire while the
        // fragment's view exists.
        DialogEmergencyAlertsBinding binding = emergencyAlertsDialogFragment.binding;
        // The error view is looked up inside the content container's first child. If that child
        // lacks it, nothing is hidden.
        View infoStepView = binding.contentContainer.getChildAt(0);
        TextView errorText = infoStepView != null ? (TextView) infoStepView.findViewById(R.id.errorPhoneMessage) : null;
        if (errorText != null) {
            errorText.setVisibility(View.GONE);
        }
        // A null Editable becomes an empty string, so formatting always receives a non-null value.
        String text = s != null ? s.toString() : null;
        emergencyAlertsDialogFragment.phoneNumber = StringNumberUtilsKt.formatPhoneNumber(emergencyAlertsDialogFragment.countryCode, text != null ? text : "");
        EditText phoneInput = this.$phoneInput;
        CheckBox checkBox = this.$termsBox;
        Button button = this.$sendButton;
        Button button2 = this.$resendButton;
        // Runs after phoneNumber has been updated, so the button update sees the latest formatted
        // number.
        EmergencyAlertsDialogFragment.updatePhoneButtons(emergencyAlertsDialogFragment, phoneInput, checkBox, button, button2);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
