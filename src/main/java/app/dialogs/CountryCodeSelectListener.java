// Country code picker choice: keeps the chosen "+code" on the fragment, shows it in the code field, rebuilds the number under it and moves focus to the number input.
package app.dialogs;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import kotlin.Pair;

public final class CountryCodeSelectListener implements DialogInterface.OnClickListener {
    public final EmergencyAlertsDialogFragment fragment;
    /**
     * A raw list of Pair, in the same order as the dialog's rows.
     */
    public final List codes;
    public final TextView codeView;
    public final EditText numberInput;

    public CountryCodeSelectListener(EmergencyAlertsDialogFragment fragment, List codes, TextView codeView, EditText numberInput) {
        this.fragment = fragment;
        this.codes = codes;
        this.codeView = codeView;
        this.numberInput = numberInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's index, so codes must match the dialog's item order; the Pair's
        // second value is the "+code" that is kept.
        fragment.countryCode = (String) ((Pair) codes.get(which)).getSecond();
        codeView.setText(fragment.countryCode);
        // The same text again, so PhoneTextWatcher rebuilds phoneNumber under the new code.
        numberInput.setText(numberInput.getText());
        // setText puts the caret at the start, so it is moved back to the end of the number.
        numberInput.setSelection(numberInput.length());
        // Focus returns to the number input, so typing can go on straight away.
        numberInput.requestFocus();
    }
}
