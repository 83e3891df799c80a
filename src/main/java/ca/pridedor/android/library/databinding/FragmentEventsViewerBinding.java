/*
 * Binds the views of the events viewer layout to typed fields around a CoordinatorLayout root. The
 * inflate methods inflate the layout and hand the root to bind, which callers can also invoke on a
 * view they inflated themselves. bind looks up twelve child views by id in a fixed order,
 * including an AppBarLayout, a collapsing cover image and a NestedScrollView below it. A binding
 * is built only when all twelve are found. Otherwise the first missing id is logged and null is
 * returned.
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

public final class FragmentEventsViewerBinding implements ViewBinding {
  /**
   * Outermost CoordinatorLayout, reachable only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * App bar found by id inside the root; it and the other public fields are set once in bind and
   * never reassigned.
   */
  @NonNull
  public final AppBarLayout ablEventsCoverImage;

  @NonNull
  public final ImageView backgroundVp;

  /**
   * In this layout the bottom container is a NestedScrollView, so scrolling methods can be called
   * on it directly.
   */
  @NonNull
  public final NestedScrollView bottomContainer;

  /**
   * Held as a FrameLayout rather than a Button, so listeners or state are set on the container
   * view itself.
   */
  @NonNull
  public final FrameLayout btnCalendarAdd;

  @NonNull
  public final SafeSelectableTextView eventBody;

  @NonNull
  public final View eventBodyDivider;

  @NonNull
  public final CollapsingImageLayout eventCoverImageTop;

  @NonNull
  public final LinearLayout eventInfoSection;

  @NonNull
  public final TextView eventLocation;

  @NonNull
  public final ArticleDetailsView eventsDetails;

  @NonNull
  public final LinearLayout ll1;

  @NonNull
  public final LinearLayout llDisclaimer;

  /**
   * Private so bind, after verifying all twelve views, is the only caller; it stores the values as
   * passed.
   */
  private FragmentEventsViewerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ablEventsCoverImage, @NonNull ImageView backgroundVp,
      @NonNull NestedScrollView bottomContainer, @NonNull FrameLayout btnCalendarAdd,
      @NonNull SafeSelectableTextView eventBody, @NonNull View eventBodyDivider,
      @NonNull CollapsingImageLayout eventCoverImageTop, @NonNull LinearLayout eventInfoSection,
      @NonNull TextView eventLocation, @NonNull ArticleDetailsView eventsDetails,
      @NonNull LinearLayout ll1, @NonNull LinearLayout llDisclaimer) {
    this.rootView = rootView;
    this.ablEventsCoverImage = ablEventsCoverImage;
    this.backgroundVp = backgroundVp;
    this.bottomContainer = bottomContainer;
    this.btnCalendarAdd = btnCalendarAdd;
    this.eventBody = eventBody;
    this.eventBodyDivider = eventBodyDivider;
    this.eventCoverImageTop = eventCoverImageTop;
    this.eventInfoSection = eventInfoSection;
    this.eventLocation = eventLocation;
    this.eventsDetails = eventsDetails;
    this.ll1 = ll1;
    this.llDisclaimer = llDisclaimer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use parent only for layout params; attaching is a separate
    // addView step so bind always runs on the same inflated tree.
    View root = inflater.inflate(R.layout.fragment_events_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsViewerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it holding the failed one; e.g. with all
    // views found up to events_details but ll_1 missing, id equals R.id.ll_1 at the log line.
    missingId: {
      id = R.id.abl_events_cover_image;
      AppBarLayout ablEventsCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (ablEventsCoverImage == null) {
        break missingId;
      }

      // R.id values are app-wide, but the lookup is limited to rootView, so only a background_vp
      // inside this tree is matched.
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

      id = R.id.event_body;
      SafeSelectableTextView eventBody = ViewBindings.findChildViewById(rootView, id);
      if (eventBody == null) {
        break missingId;
      }

      id = R.id.event_body_divider;
      View eventBodyDivider = ViewBindings.findChildViewById(rootView, id);
      if (eventBodyDivider == null) {
        break missingId;
      }

      id = R.id.event_cover_image_top;
      CollapsingImageLayout eventCoverImageTop = ViewBindings.findChildViewById(rootView, id);
      if (eventCoverImageTop == null) {
        break missingId;
      }

      id = R.id.event_info_section;
      LinearLayout eventInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (eventInfoSection == null) {
        break missingId;
      }

      id = R.id.event_location;
      TextView eventLocation = ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break missingId;
      }

      id = R.id.events_details;
      ArticleDetailsView eventsDetails = ViewBindings.findChildViewById(rootView, id);
      if (eventsDetails == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.ll_disclaimer;
      LinearLayout llDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (llDisclaimer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new FragmentEventsViewerBinding((CoordinatorLayout) rootView, ablEventsCoverImage,
          backgroundVp, bottomContainer, btnCalendarAdd, eventBody, eventBodyDivider,
          eventCoverImageTop, eventInfoSection, eventLocation, eventsDetails, ll1, llDisclaimer);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    // Callers get null whenever any of the twelve views is missing.
    return null;
  }
}
