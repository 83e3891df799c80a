/*
 * Holds references to the eight child views of the PDF viewer layout and its CoordinatorLayout
 * root, including a PdfRendererView and a SubsamplingScaleImageView from their libraries. inflate
 * builds the tree from R.layout.fragment_pdf_viewer and passes the root to bind. bind resolves
 * each ID in a fixed order and returns a binding only when every view exists; otherwise it logs
 * the first missing ID's resource name through ErrorLog and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.rajat.pdfviewer.PdfRendererView;

import util.ErrorLog;

public final class FragmentPdfViewerBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * bottom_container is a FrameLayout in this layout, while the news and jobs bindings type the
   * same ID as a NestedScrollView; each binding is tied to its own layout's view types.
   */
  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final Button btnApproval;

  @NonNull
  public final SubsamplingScaleImageView imageView;

  @NonNull
  public final LinearLayout llApproval;

  @NonNull
  public final LinearLayout llDisclaimer;

  /**
   * pdf_cover_image_top is typed as an AppBarLayout here, not a CollapsingImageLayout as the cover
   * views in the news and jobs bindings are.
   */
  @NonNull
  public final AppBarLayout pdfCoverImageTop;

  @NonNull
  public final PdfRendererView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentPdfViewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout bottomContainer, @NonNull Button btnApproval,
      @NonNull SubsamplingScaleImageView imageView, @NonNull LinearLayout llApproval,
      @NonNull LinearLayout llDisclaimer, @NonNull AppBarLayout pdfCoverImageTop,
      @NonNull PdfRendererView pdfView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnApproval = btnApproval;
    this.imageView = imageView;
    this.llApproval = llApproval;
    this.llDisclaimer = llDisclaimer;
    this.pdfCoverImageTop = pdfCoverImageTop;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params to the inflater; attaching is done separately so bind gets
   * the layout root rather than parent.
   */
  @NonNull
  public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pdf_viewer, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPdfViewerBinding bind(@NonNull View rootView) {
    int id;
    // A break keeps the failed ID in id for the logging code below; completing the block always
    // returns a binding.
    missingId: {
      id = R.id.bottom_container;
      // The generic lookup does not check the view's type, so a view of another type under this ID
      // would only surface as a ClassCastException on this assignment.
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_approval;
      Button btnApproval = ViewBindings.findChildViewById(rootView, id);
      if (btnApproval == null) {
        break missingId;
      }

      id = R.id.imageView;
      SubsamplingScaleImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ll_approval;
      LinearLayout llApproval = ViewBindings.findChildViewById(rootView, id);
      if (llApproval == null) {
        break missingId;
      }

      id = R.id.ll_disclaimer;
      LinearLayout llDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (llDisclaimer == null) {
        break missingId;
      }

      id = R.id.pdf_cover_image_top;
      AppBarLayout pdfCoverImageTop = ViewBindings.findChildViewById(rootView, id);
      if (pdfCoverImageTop == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PdfRendererView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new FragmentPdfViewerBinding((CoordinatorLayout) rootView, bottomContainer, btnApproval,
          imageView, llApproval, llDisclaimer, pdfCoverImageTop, pdfView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    // Callers must check for null before using pdfView, progressBar or any other field.
    return null;
  }
}
