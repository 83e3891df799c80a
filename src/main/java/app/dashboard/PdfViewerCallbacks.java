/*
 * Status callback for PdfRendererView on PdfViewerFragment. A successful load hides the fragment's
 * progress bar, and every other event, errors included, leaves the view unchanged.
 */
package app.dashboard;

import android.view.View;

import ca.pridedor.android.library.databinding.FragmentPdfViewerBinding;

import com.rajat.pdfviewer.PdfRendererView;

public final class PdfViewerCallbacks implements PdfRendererView.StatusCallBack {
    public final PdfViewerFragment fragment;

    public PdfViewerCallbacks(PdfViewerFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Empty, so a failed load leaves the progress bar as it was.
     */
    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onPdfLoadSuccess(String absolutePath) {
        FragmentPdfViewerBinding binding;
        // The null checks skip the update when the binding or its progress bar is absent.
        if ((binding = fragment.binding) != null) {
            final View progressBar;
            if ((progressBar = binding.progressBar) != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onPageChanged(int currentPage, int totalPage) {
    }

    @Override
    public final void onPdfLoadProgress(int progress, long downloadedBytes, Long totalBytes) {
    }

    @Override
    public final void onPdfLoadStart() {
    }
}
