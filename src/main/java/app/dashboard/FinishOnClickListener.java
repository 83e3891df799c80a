/*
 * Click listener for the PDF viewer whose behaviour is chosen by the action code given at
 * construction. Code 2 signs the user out through ViewUtils.signOut using the fragment's host
 * activity. Every other code, including 0, 1, 3, 4 and any unknown value, finishes the host
 * activity if the fragment still has one. ResponseHandlerCoroutine passes code 3 for its error
 * alert's button.
 */
package app.dashboard;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import utils.ViewUtils;

public final class FinishOnClickListener implements View.OnClickListener {
    public final int action;
    public final PdfViewerFragment owner;

    public FinishOnClickListener(PdfViewerFragment pdfViewerFragment, int i) {
        this.action = i;
        this.owner = pdfViewerFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        Fragment fragment = this.owner;
        // Cases 0, 1, 3, 4 and default all run the same finish step and differ only by code.
        switch (i) {
            case 0:
                PdfViewerFragment.Companion dataPersister = PdfViewerFragment.Companion;
                Activity activity2 = fragment.getActivity();
                // getActivity returns null once the fragment is detached, and then a late click
                // does nothing.
                if (activity2 == null) {
                    return;
                }
                activity2.finish();
                return;
            case 1:
                PdfViewerFragment.Companion dataPersister2 = PdfViewerFragment.Companion;
                Activity activity3 = fragment.getActivity();
                if (activity3 == null) {
                    return;
                }
                activity3.finish();
                return;
            case 2:
                // Unlike the other cases, this one uses requireActivity and a cast. It throws if
                // the fragment is detached or if its host is not an AppCompatActivity.
                AppCompatActivity dataPersister3 = (AppCompatActivity) fragment.requireActivity();
                ViewUtils.signOut(dataPersister3);
                return;
            case 3:
                Activity dataPersister4 = fragment.getActivity();
                if (dataPersister4 == null) {
                    return;
                }
                dataPersister4.finish();
                return;
            case 4:
                Activity dataPersister5 = fragment.getActivity();
                if (dataPersister5 == null) {
                    return;
                }
                dataPersister5.finish();
                return;
            default:
                Activity dataPersister6 = fragment.getActivity();
                if (dataPersister6 == null) {
                    return;
                }
                dataPersister6.finish();
                return;
        }
    }
}
