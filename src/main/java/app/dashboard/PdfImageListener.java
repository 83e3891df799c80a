/*
 * Reacts to load events of a SubsamplingScaleImageView shown by a PdfViewerFragment. A failed
 * image load opens a non-cancelable error alert whose positive button is a FinishOnClickListener.
 * A finished load hides the fragment's progress bar. The preview, tile and ready callbacks do
 * nothing.
 */
package app.dashboard;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.SimpleAlertDialog;
import ca.pridedor.android.library.databinding.FragmentPdfViewerBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public final class PdfImageListener implements SubsamplingScaleImageView.OnImageEventListener {
    public final PdfViewerFragment fragment;

    public PdfImageListener(PdfViewerFragment pdfViewerFragment) {
        this.fragment = pdfViewerFragment;
    }

    @Override
    public final void onImageLoadError(Exception exc) {
        PdfViewerFragment pdfViewerFragment = this.fragment;
        // With no host activity there is no fragment manager to show the alert on, so the error is
        // dropped.
        FragmentActivity activity = pdfViewerFragment.getActivity();
        if (activity != null) {
            SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
            FinishOnClickListener finishOnClickListener = new FinishOnClickListener(pdfViewerFragment, 5);
            simpleAlertDialog.setErrorCode(11);
            simpleAlertDialog.setPositiveListener(finishOnClickListener);
            // setCancelable(false) keeps the alert from being dismissed by back press or an
            // outside tap.
            simpleAlertDialog.setCancelable(false);
            simpleAlertDialog.show(activity.getSupportFragmentManager(), (String) null);
        }
    }

    @Override
    public final void onImageLoaded() {
        FragmentPdfViewerBinding fragmentPdfViewerBinding = this.fragment.binding;
        // A null binding or progress bar leaves nothing to hide.
        if (fragmentPdfViewerBinding != null) {
            View view = fragmentPdfViewerBinding.progressBar;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onPreviewLoadError(Exception exc) {
    }

    @Override
    public final void onPreviewReleased() {
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void onTileLoadError(Exception exc) {
    }
}
