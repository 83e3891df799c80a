/*
 * Binds the views of the event details bottom sheet layout to typed fields. Both inflate methods
 * inflate the layout and pass its root to bind, which callers holding an inflated view can also
 * call directly. bind looks up nineteen child views by id in a fixed order. Only when all are
 * present does it build the binding around the root LinearLayout. Otherwise it logs the first
 * missing id and returns null, so no binding ever exists with some views bound and others not.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.SafeSelectableTextView;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class FragmentEventDetailsBottomSheetBinding implements ViewBinding {
  /**
   * Outermost LinearLayout of the sheet, returned by getRoot; distinct from scrollView, which is a
   * NestedScrollView nested inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so only View methods such as visibility are available on it without a
   * cast.
   */
  @NonNull
  public final View bodyDivider;

  @NonNull
  public final Button btnAddToCalendar;

  @NonNull
  public final ImageButton btnClose;

  /**
   * The same holds for every public field below: each is found once in bind and never reassigned,
   * so screens can toggle or fill these views repeatedly without new lookups.
   */
  @NonNull
  public final CardView cvCover;

  @NonNull
  public final View extraDatesDivider;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivMoreDatesCaret;

  @NonNull
  public final LinearLayout llDatesSection;

  @NonNull
  public final LinearLayout llExtraDates;

  @NonNull
  public final LinearLayout llLocationSection;

  @NonNull
  public final LinearLayout llMoreDatesToggle;

  @NonNull
  public final LinearLayout llPrimaryDate;

  /**
   * The inner scrolling container found by id, not the root; scroll calls belong on this field
   * rather than on getRoot.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Typed as SafeSelectableTextView, so callers can use that class's own members here without a
   * cast.
   */
  @NonNull
  public final SafeSelectableTextView tvBody;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMoreDates;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private so bind, having verified all nineteen views, is the only caller; values are stored
   * exactly as passed.
   */
  private FragmentEventDetailsBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull View bodyDivider, @NonNull Button btnAddToCalendar, @NonNull ImageButton btnClose,
      @NonNull CardView cvCover, @NonNull View extraDatesDivider,
      @NonNull FrameLayout footerContainer, @NonNull ImageView ivCover,
      @NonNull ImageView ivMoreDatesCaret, @NonNull LinearLayout llDatesSection,
      @NonNull LinearLayout llExtraDates, @NonNull LinearLayout llLocationSection,
      @NonNull LinearLayout llMoreDatesToggle, @NonNull LinearLayout llPrimaryDate,
      @NonNull NestedScrollView scrollView, @NonNull SafeSelectableTextView tvBody,
      @NonNull TextView tvCategory, @NonNull TextView tvLocation, @NonNull TextView tvMoreDates,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bodyDivider = bodyDivider;
    this.btnAddToCalendar = btnAddToCalendar;
    this.btnClose = btnClose;
    this.cvCover = cvCover;
    this.extraDatesDivider = extraDatesDivider;
    this.footerContainer = footerContainer;
    this.ivCover = ivCover;
    this.ivMoreDatesCaret = ivMoreDatesCaret;
    this.llDatesSection = llDatesSection;
    this.llExtraDates = llExtraDates;
    this.llLocationSection = llLocationSection;
    this.llMoreDatesToggle = llMoreDatesToggle;
    this.llPrimaryDate = llPrimaryDate;
    this.scrollView = scrollView;
    this.tvBody = tvBody;
    this.tvCategory = tvCategory;
    this.tvLocation = tvLocation;
    this.tvMoreDates = tvMoreDates;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventDetailsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only uses parent to build layout params; attaching, when
    // requested, happens below through addView, keeping the inflate and attach steps separate.
    View root = inflater.inflate(R.layout.fragment_event_details_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths share bind, so a missing view is reported the same way whether the layout
    // was just inflated or supplied by a caller.
    return bind(root);
  }

  @NonNull
  public static FragmentEventDetailsBottomSheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so a break leaves it holding the failed one; e.g. if the first
    // eighteen views are found but tv_title is not, id equals R.id.tv_title when the log line
    // runs.
    missingId: {
      id = R.id.body_divider;
      // Lookup is scoped to rootView, so a view with the same id elsewhere in the window is never
      // picked up.
      View bodyDivider = ViewBindings.findChildViewById(rootView, id);
      if (bodyDivider == null) {
        break missingId;
      }

      id = R.id.btn_add_to_calendar;
      Button btnAddToCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToCalendar == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.cv_cover;
      CardView cvCover = ViewBindings.findChildViewById(rootView, id);
      if (cvCover == null) {
        break missingId;
      }

      id = R.id.extra_dates_divider;
      View extraDatesDivider = ViewBindings.findChildViewById(rootView, id);
      if (extraDatesDivider == null) {
        break missingId;
      }

      id = R.id.footer_container;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_more_dates_caret;
      ImageView ivMoreDatesCaret = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreDatesCaret == null) {
        break missingId;
      }

      id = R.id.ll_dates_section;
      LinearLayout llDatesSection = ViewBindings.findChildViewById(rootView, id);
      if (llDatesSection == null) {
        break missingId;
      }

      id = R.id.ll_extra_dates;
      LinearLayout llExtraDates = ViewBindings.findChildViewById(rootView, id);
      if (llExtraDates == null) {
        break missingId;
      }

      id = R.id.ll_location_section;
      LinearLayout llLocationSection = ViewBindings.findChildViewById(rootView, id);
      if (llLocationSection == null) {
        break missingId;
      }

      id = R.id.ll_more_dates_toggle;
      LinearLayout llMoreDatesToggle = ViewBindings.findChildViewById(rootView, id);
      if (llMoreDatesToggle == null) {
        break missingId;
      }

      id = R.id.ll_primary_date;
      LinearLayout llPrimaryDate = ViewBindings.findChildViewById(rootView, id);
      if (llPrimaryDate == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_body;
      SafeSelectableTextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_category;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_more_dates;
      TextView tvMoreDates = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreDates == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a different root type throws
      // ClassCastException instead of yielding null.
      return new FragmentEventDetailsBottomSheetBinding((LinearLayout) rootView, bodyDivider,
          btnAddToCalendar, btnClose, cvCover, extraDatesDivider, footerContainer, ivCover,
          ivMoreDatesCaret, llDatesSection, llExtraDates, llLocationSection, llMoreDatesToggle,
          llPrimaryDate, scrollView, tvBody, tvCategory, tvLocation, tvMoreDates, tvTitle);
    }
    // Reached only through a break; getResourceName converts the numeric id into its readable
    // package:type/name form for the error log.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    // Null means at least one of the nineteen views was absent, and callers must handle it before
    // touching any field.
    return null;
  }
}
