/*
 * Shows a full-screen loading overlay as a DialogFragment and removes it with a fade. The view is
 * inflated from AlertLoadingBinding and kept in binding until onDestroyView. dismissWithAnimation
 * fades the binding's loadingRoot and dismisses only when the fade ends, while onDestroyView
 * cancels any running fade so its end action does not fire on a torn-down view.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import ca.pridedor.android.library.databinding.AlertLoadingBinding;
import ca.pridedor.android.ochapowace.R;

/**
 * Loading overlay dialog with fade-out animation.
 */
public final class LoadingDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener {

    /**
     * Non-null only between onCreateView and onDestroyView, so every use checks it first.
     */
    public AlertLoadingBinding binding;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Key events on the dialog, back included, go to BackKeyListener.
        dialog.setOnKeyListener(new BackKeyListener());
        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the dialog is built, so the LoadingAlertDialog style applies to
        // it.
        setStyle(STYLE_NORMAL, R.style.LoadingAlertDialog);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AlertLoadingBinding b = AlertLoadingBinding.inflate(inflater, container, false);
        this.binding = b;
        ConstraintLayout root = b.getRoot();
        return root;
    }

    @Override
    public final void onDestroyView() {
        AlertLoadingBinding b = binding;
        if (b != null) {
            View v = b.loadingRoot;
            if (v != null) {
                ViewPropertyAnimator a = v.animate();
                // A cancelled ViewPropertyAnimator skips its end action, so the dismiss queued by
                // dismissWithAnimation is dropped.
                if (a != null) a.cancel();
            }
        }
        binding = null;
        super.onDestroyView();
    }


    /**
     * Returns whether the dialog exists and is currently showing.
     */
    public final boolean isDialogShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * Dismisses the dialog with fade-out animation.
     */
    public final void dismissWithAnimation() {
        AlertLoadingBinding b = binding;
        View view = b != null ? b.loadingRoot : null;
        if (view != null) {
            // Fades to transparent over 600 ms. The end action re-checks isAdded because the
            // fragment may be removed during the fade, and dismissAllowingStateLoss does not throw
            // after the activity has saved state.
            view.animate()
                    .alpha(0f)
                    .setDuration(600L)
                    .withEndAction(() -> { if (isAdded()) dismissAllowingStateLoss(); })
                    .start();
        } else {
            // There is no view to animate, either not yet created or already destroyed, so it
            // dismisses at once.
            dismissAllowingStateLoss();
        }
    }
}
