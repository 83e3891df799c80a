/*
 * Holds direct references to the views of the jobs viewer layout so callers can reach them without
 * repeated lookups. Either inflate method builds the tree from R.layout.fragment_jobs_viewer and
 * hands the resulting root to bind. bind looks up each of the twenty-four child views by ID in a
 * fixed order and passes them, with the root, to the private constructor. If any lookup fails,
 * bind logs the resource name of the first missing ID through ErrorLog and returns null instead of
 * a binding, so a binding object exists only when every view was found.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.ArticleDetailsView;
import ca.pridedor.android.library.customViews.CollapsingImageLayout;
import ca.pridedor.android.library.customViews.SafeSelectableTextView;
import ca.pridedor.android.ochapowace.R;

import com.google.android.material.appbar.AppBarLayout;

import util.ErrorLog;

public final class FragmentJobsViewerBinding implements ViewBinding {
  /**
   * The view passed to bind, exposed only through getRoot; the layout's top element must be a
   * CoordinatorLayout for bind's cast to succeed.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Fields are declared in alphabetical order of their resource IDs, the same order bind looks
   * them up in and the constructor takes them in.
   */
  @NonNull
  public final AppBarLayout ablJobsCoverImage;

  @NonNull
  public final ImageView backgroundVp;

  @NonNull
  public final NestedScrollView bottomContainer;

  @NonNull
  public final FrameLayout btnCalendarAdd;

  @NonNull
  public final SafeSelectableTextView jobBody;

  @NonNull
  public final SafeSelectableTextView jobClosingDate;

  @NonNull
  public final SafeSelectableTextView jobContact;

  @NonNull
  public final CollapsingImageLayout jobCoverImageTop;

  @NonNull
  public final ArticleDetailsView jobDetails;

  @NonNull
  public final TextView jobEmployer;

  @NonNull
  public final SafeSelectableTextView jobLink;

  @NonNull
  public final TextView jobLocation;

  @NonNull
  public final SafeSelectableTextView jobPosition;

  @NonNull
  public final TextView jobPositionType;

  @NonNull
  public final SafeSelectableTextView jobQualifications;

  @NonNull
  public final SafeSelectableTextView jobResponsibilities;

  @NonNull
  public final TextView jobSalary;

  @NonNull
  public final LinearLayout ll1;

  /**
   * Each sectionJob layout is held as its own reference, separate from the job text view of the
   * same name, so a caller can change a section container without going through the text view.
   */
  @NonNull
  public final LinearLayout sectionJobClosingDate;

  @NonNull
  public final LinearLayout sectionJobContact;

  @NonNull
  public final LinearLayout sectionJobPosition;

  @NonNull
  public final LinearLayout sectionJobQualifications;

  @NonNull
  public final LinearLayout sectionJobResponsibilities;

  @NonNull
  public final LinearLayout sectionJobUrl;

  /**
   * Private, so a binding can only come from inflate or bind, which pass every argument only after
   * it was found non-null; the constructor just stores references and does no lookup.
   */
  private FragmentJobsViewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ablJobsCoverImage, @NonNull ImageView backgroundVp,
      @NonNull NestedScrollView bottomContainer, @NonNull FrameLayout btnCalendarAdd,
      @NonNull SafeSelectableTextView jobBody, @NonNull SafeSelectableTextView jobClosingDate,
      @NonNull SafeSelectableTextView jobContact, @NonNull CollapsingImageLayout jobCoverImageTop,
      @NonNull ArticleDetailsView jobDetails, @NonNull TextView jobEmployer,
      @NonNull SafeSelectableTextView jobLink, @NonNull TextView jobLocation,
      @NonNull SafeSelectableTextView jobPosition, @NonNull TextView jobPositionType,
      @NonNull SafeSelectableTextView jobQualifications,
      @NonNull SafeSelectableTextView jobResponsibilities, @NonNull TextView jobSalary,
      @NonNull LinearLayout ll1, @NonNull LinearLayout sectionJobClosingDate,
      @NonNull LinearLayout sectionJobContact, @NonNull LinearLayout sectionJobPosition,
      @NonNull LinearLayout sectionJobQualifications,
      @NonNull LinearLayout sectionJobResponsibilities, @NonNull LinearLayout sectionJobUrl) {
    this.rootView = rootView;
    this.ablJobsCoverImage = ablJobsCoverImage;
    this.backgroundVp = backgroundVp;
    this.bottomContainer = bottomContainer;
    this.btnCalendarAdd = btnCalendarAdd;
    this.jobBody = jobBody;
    this.jobClosingDate = jobClosingDate;
    this.jobContact = jobContact;
    this.jobCoverImageTop = jobCoverImageTop;
    this.jobDetails = jobDetails;
    this.jobEmployer = jobEmployer;
    this.jobLink = jobLink;
    this.jobLocation = jobLocation;
    this.jobPosition = jobPosition;
    this.jobPositionType = jobPositionType;
    this.jobQualifications = jobQualifications;
    this.jobResponsibilities = jobResponsibilities;
    this.jobSalary = jobSalary;
    this.ll1 = ll1;
    this.sectionJobClosingDate = sectionJobClosingDate;
    this.sectionJobContact = sectionJobContact;
    this.sectionJobPosition = sectionJobPosition;
    this.sectionJobQualifications = sectionJobQualifications;
    this.sectionJobResponsibilities = sectionJobResponsibilities;
    this.sectionJobUrl = sectionJobUrl;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere; the caller must add it to a hierarchy.
   */
  @NonNull
  public static FragmentJobsViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is given to the inflater only so the root's layout params are generated from
   * it. attachToRoot stays false so the inflater returns the layout root rather than parent, which
   * is the view bind needs; attaching happens afterwards by hand.
   */
  @NonNull
  public static FragmentJobsViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_jobs_viewer, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind returns null if a required ID is absent from the inflated layout, so this method can
    // return null as well.
    return bind(root);
  }

  @NonNull
  public static FragmentJobsViewerBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // failed, which the error path reports.
    int id;
    // Breaking out of this block skips the constructor and falls through to the logging code;
    // finishing the block normally always returns, so the code after it runs only on failure.
    missingId: {
      id = R.id.abl_jobs_cover_image;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when no view has this ID; the result is assigned to the declared type through generic
      // inference, so a view of another type would throw ClassCastException here.
      AppBarLayout ablJobsCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (ablJobsCoverImage == null) {
        break missingId;
      }

      id = R.id.background_vp;
      ImageView backgroundVp = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVp == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      NestedScrollView bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btn_calendar_add;
      FrameLayout btnCalendarAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnCalendarAdd == null) {
        break missingId;
      }

      id = R.id.job_body;
      SafeSelectableTextView jobBody = ViewBindings.findChildViewById(rootView, id);
      if (jobBody == null) {
        break missingId;
      }

      id = R.id.job_closing_date;
      SafeSelectableTextView jobClosingDate = ViewBindings.findChildViewById(rootView, id);
      if (jobClosingDate == null) {
        break missingId;
      }

      id = R.id.job_contact;
      SafeSelectableTextView jobContact = ViewBindings.findChildViewById(rootView, id);
      if (jobContact == null) {
        break missingId;
      }

      id = R.id.job_cover_image_top;
      CollapsingImageLayout jobCoverImageTop = ViewBindings.findChildViewById(rootView, id);
      if (jobCoverImageTop == null) {
        break missingId;
      }

      id = R.id.job_details;
      ArticleDetailsView jobDetails = ViewBindings.findChildViewById(rootView, id);
      if (jobDetails == null) {
        break missingId;
      }

      id = R.id.job_employer;
      TextView jobEmployer = ViewBindings.findChildViewById(rootView, id);
      if (jobEmployer == null) {
        break missingId;
      }

      id = R.id.job_link;
      SafeSelectableTextView jobLink = ViewBindings.findChildViewById(rootView, id);
      if (jobLink == null) {
        break missingId;
      }

      id = R.id.job_location;
      TextView jobLocation = ViewBindings.findChildViewById(rootView, id);
      if (jobLocation == null) {
        break missingId;
      }

      // Example: if both job_position and job_position_type were absent, the break here leaves id
      // set to R.id.job_position, so only that name is logged and job_position_type is never
      // checked.
      id = R.id.job_position;
      SafeSelectableTextView jobPosition = ViewBindings.findChildViewById(rootView, id);
      if (jobPosition == null) {
        break missingId;
      }

      id = R.id.job_position_type;
      TextView jobPositionType = ViewBindings.findChildViewById(rootView, id);
      if (jobPositionType == null) {
        break missingId;
      }

      id = R.id.job_qualifications;
      SafeSelectableTextView jobQualifications = ViewBindings.findChildViewById(rootView, id);
      if (jobQualifications == null) {
        break missingId;
      }

      id = R.id.job_responsibilities;
      SafeSelectableTextView jobResponsibilities = ViewBindings.findChildViewById(rootView, id);
      if (jobResponsibilities == null) {
        break missingId;
      }

      id = R.id.job_salary;
      TextView jobSalary = ViewBindings.findChildViewById(rootView, id);
      if (jobSalary == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.section_job_closing_date;
      LinearLayout sectionJobClosingDate = ViewBindings.findChildViewById(rootView, id);
      if (sectionJobClosingDate == null) {
        break missingId;
      }

      id = R.id.section_job_contact;
      LinearLayout sectionJobContact = ViewBindings.findChildViewById(rootView, id);
      if (sectionJobContact == null) {
        break missingId;
      }

      id = R.id.section_job_position;
      LinearLayout sectionJobPosition = ViewBindings.findChildViewById(rootView, id);
      if (sectionJobPosition == null) {
        break missingId;
      }

      id = R.id.section_job_qualifications;
      LinearLayout sectionJobQualifications = ViewBindings.findChildViewById(rootView, id);
      if (sectionJobQualifications == null) {
        break missingId;
      }

      id = R.id.section_job_responsibilities;
      LinearLayout sectionJobResponsibilities = ViewBindings.findChildViewById(rootView, id);
      if (sectionJobResponsibilities == null) {
        break missingId;
      }

      id = R.id.section_job_url;
      LinearLayout sectionJobUrl = ViewBindings.findChildViewById(rootView, id);
      if (sectionJobUrl == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout; any other root type throws ClassCastException
      // here even after all children were found.
      return new FragmentJobsViewerBinding((CoordinatorLayout) rootView, ablJobsCoverImage,
          backgroundVp, bottomContainer, btnCalendarAdd, jobBody, jobClosingDate, jobContact,
          jobCoverImageTop, jobDetails, jobEmployer, jobLink, jobLocation, jobPosition,
          jobPositionType, jobQualifications, jobResponsibilities, jobSalary, ll1,
          sectionJobClosingDate, sectionJobContact, sectionJobPosition, sectionJobQualifications,
          sectionJobResponsibilities, sectionJobUrl);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the log
    // message; it throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    // Nothing is thrown for a missing view, so every caller of bind or inflate must check the
    // result for null before touching its fields.
    return null;
  }
}
