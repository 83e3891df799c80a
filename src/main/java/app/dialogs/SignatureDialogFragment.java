/*
 * Presents the signature dialog. onCreateView inflates DialogSignatureBinding, keeps it in binding
 * and hooks the cancel and submit buttons to handlers through ViewUtils.setOnClickAction, and
 * onStart adjusts the dialog window once it exists. The submit handler receives the binding as
 * well as the fragment, so it can read the inflated views.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import app.database.forms.FeedActionHandler;
import app.events.CallbackDispatcher;
import ca.pridedor.android.library.databinding.DialogSignatureBinding;
import dashboard.SignaturePresenter;
import utils.ViewUtils;

/**
 * Dialog for signature input.
 */
public final class SignatureDialogFragment extends DialogFragment {

    public DialogSignatureBinding binding;

    public SignaturePresenter presenter;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogSignatureBinding b = DialogSignatureBinding.inflate(inflater, container, false);
        this.binding = b;
        Button cancelBtn = b.btnCancel;
        // Both handlers are built with the same code 10 and this fragment; only the submit handler
        // also gets the binding.
        ViewUtils.setOnClickAction(new CallbackDispatcher(this, 10), cancelBtn);
        Button submitButton = b.btnSubmit;
        ViewUtils.setOnClickAction(new FeedActionHandler(10, b, this), submitButton);
        LinearLayout root = b.getRoot();
        return root;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The dialog and its window exist only after the dialog is created, so the window is
        // styled in onStart, which runs again on every start.
        Dialog d = getDialog();
        if (d != null) {
            Window window = d.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own background show instead of
                // the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        Dialog d2 = getDialog();
        if (d2 != null) {
            Window window2 = d2.getWindow();
            if (window2 != null) {
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window takes the full width
                // and a height fitted to its content.
                window2.setLayout(-1, -2);
            }
        }
    }

}
