/*
 * Inflates the fragment_dashboard_calendar layout, or wraps a view already inflated from it, and
 * exposes a card, a CalendarGridView, a RecyclerView and a SwipeRefreshLayout under a LinearLayout
 * root. The path runs from either inflate overload into bind. bind checks the four IDs in order
 * and passes them to the private constructor. If any ID is not found, bind logs its name and
 * returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.CalendarGridView;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class FragmentDashboardCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView calendarCard;

  @NonNull
  public final CalendarGridView calendarGrid;

  @NonNull
  public final RecyclerView calendarRecyclerview;

  @NonNull
  public final SwipeRefreshLayout calendarSwipeRefresh;

  /**
   * Each field is final and set once here, so the view references never change for the life of the
   * binding.
   */
  private FragmentDashboardCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull CardView calendarCard, @NonNull CalendarGridView calendarGrid,
      @NonNull RecyclerView calendarRecyclerview,
      @NonNull SwipeRefreshLayout calendarSwipeRefresh) {
    this.rootView = rootView;
    this.calendarCard = calendarCard;
    this.calendarGrid = calendarGrid;
    this.calendarRecyclerview = calendarRecyclerview;
    this.calendarSwipeRefresh = calendarSwipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView means the value passed to bind is
    // always the layout root, never the parent.
    View root = inflater.inflate(R.layout.fragment_dashboard_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardCalendarBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches only the descendants of rootView. An ID placed on
    // the root view itself would not match here and would take the missing-ID path.
    missingId: {
      id = R.id.calendar_card;
      CardView calendarCard = ViewBindings.findChildViewById(rootView, id);
      if (calendarCard == null) {
        break missingId;
      }

      id = R.id.calendar_grid;
      CalendarGridView calendarGrid = ViewBindings.findChildViewById(rootView, id);
      if (calendarGrid == null) {
        break missingId;
      }

      id = R.id.calendar_recyclerview;
      RecyclerView calendarRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (calendarRecyclerview == null) {
        break missingId;
      }

      id = R.id.calendar_swipe_refresh;
      SwipeRefreshLayout calendarSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (calendarSwipeRefresh == null) {
        break missingId;
      }

      // The root must be a LinearLayout. A different top-level view type throws ClassCastException
      // at this cast.
      return new FragmentDashboardCalendarBinding((LinearLayout) rootView, calendarCard,
          calendarGrid, calendarRecyclerview, calendarSwipeRefresh);
    }
    // getResourceName converts the numeric ID into its full package:type/entry name for the
    // message. It throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
