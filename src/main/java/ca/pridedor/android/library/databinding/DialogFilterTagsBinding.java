/*
 * Gives typed, final access to the twenty-one required child views of the dialog_filter_tags
 * layout. These are buttons, an EditText, text and image views, two FlexboxLayout containers, two
 * ProgressBars and three ConstraintLayouts. Both inflate overloads build the tree from
 * R.layout.dialog_filter_tags and pass its root to bind. bind resolves every id in a fixed
 * sequence before it constructs the binding. If any id is absent, it names the first missing one
 * through ErrorLog.e and returns null. The root must be a LinearLayout, which getRoot returns
 * unchanged.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import com.google.android.flexbox.FlexboxLayout;

import util.ErrorLog;

/**
 * A view binding class for the resource layout/dialog_filter_tags.xml
 */
public final class DialogFilterTagsBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; its type is set by the LinearLayout cast at the
   * end of bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names are camel case while bind looks up snake_case ids, such as button_clear_selected
   * for this field, so renaming an id in the layout means changing the matching R.id reference in
   * bind.
   */
  @NonNull
  public final Button buttonClearSelected;

  @NonNull
  public final Button buttonFilter;

  @NonNull
  public final ImageButton dialogCloseButton;

  /**
   * The only EditText in the binding; bind finds it under et_search_bar.
   */
  @NonNull
  public final EditText etSearchBar;

  @NonNull
  public final TextView filterTitle;

  @NonNull
  public final FrameLayout flSearch;

  @NonNull
  public final ImageButton ibSearchClear;

  /**
   * iv1, tv1, tv2 and tv3 are required like every other child, so bind returns null if any of them
   * is absent.
   */
  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout llSearchBar;

  /**
   * tagsPopular and tagsResults are FlexboxLayout containers from the Google flexbox library,
   * which places children in rows that wrap onto new lines.
   */
  @NonNull
  public final FlexboxLayout tagsPopular;

  /**
   * Each FlexboxLayout has its own ProgressBar field, and both ProgressBars must exist for bind to
   * succeed.
   */
  @NonNull
  public final ProgressBar tagsPopularProgressBar;

  @NonNull
  public final TextView tagsResultEmpty;

  @NonNull
  public final ProgressBar tagsResultProgressBar;

  @NonNull
  public final FlexboxLayout tagsResults;

  @NonNull
  public final LinearLayout tagsSelectedRb;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final ConstraintLayout viewPopular;

  @NonNull
  public final ConstraintLayout viewResults;

  @NonNull
  public final ConstraintLayout viewSelectedTags;

  /**
   * Private, so every instance comes from bind once all twenty-one views are found; each argument
   * is stored without checks.
   */
  private DialogFilterTagsBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonClearSelected, @NonNull Button buttonFilter,
      @NonNull ImageButton dialogCloseButton, @NonNull EditText etSearchBar,
      @NonNull TextView filterTitle, @NonNull FrameLayout flSearch,
      @NonNull ImageButton ibSearchClear, @NonNull ImageView iv1,
      @NonNull LinearLayout llSearchBar, @NonNull FlexboxLayout tagsPopular,
      @NonNull ProgressBar tagsPopularProgressBar, @NonNull TextView tagsResultEmpty,
      @NonNull ProgressBar tagsResultProgressBar, @NonNull FlexboxLayout tagsResults,
      @NonNull LinearLayout tagsSelectedRb, @NonNull TextView tv1, @NonNull TextView tv2,
      @NonNull TextView tv3, @NonNull ConstraintLayout viewPopular,
      @NonNull ConstraintLayout viewResults, @NonNull ConstraintLayout viewSelectedTags) {
    this.rootView = rootView;
    this.buttonClearSelected = buttonClearSelected;
    this.buttonFilter = buttonFilter;
    this.dialogCloseButton = dialogCloseButton;
    this.etSearchBar = etSearchBar;
    this.filterTitle = filterTitle;
    this.flSearch = flSearch;
    this.ibSearchClear = ibSearchClear;
    this.iv1 = iv1;
    this.llSearchBar = llSearchBar;
    this.tagsPopular = tagsPopular;
    this.tagsPopularProgressBar = tagsPopularProgressBar;
    this.tagsResultEmpty = tagsResultEmpty;
    this.tagsResultProgressBar = tagsResultProgressBar;
    this.tagsResults = tagsResults;
    this.tagsSelectedRb = tagsSelectedRb;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.viewPopular = viewPopular;
    this.viewResults = viewResults;
    this.viewSelectedTags = viewSelectedTags;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFilterTagsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is standalone and has no
    // container-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFilterTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself, which is
    // what bind needs. When parent is given, it still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_filter_tags, parent, false);
    // parent must be non-null when attachToParent is true, since addView is invoked on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static DialogFilterTagsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it holds exactly the id that returned
    // null.
    int id;
    // Every failed lookup breaks out of this labeled block and skips the constructor. A successful
    // pass returns from inside it.
    missingId: {
      // Lookup order decides which id is reported. With both button_clear_selected and
      // view_selected_tags missing, only button_clear_selected is named.
      id = R.id.button_clear_selected;
      Button buttonClearSelected = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearSelected == null) {
        break missingId;
      }

      id = R.id.button_filter;
      Button buttonFilter = ViewBindings.findChildViewById(rootView, id);
      if (buttonFilter == null) {
        break missingId;
      }

      id = R.id.dialog_close_button;
      ImageButton dialogCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseButton == null) {
        break missingId;
      }

      id = R.id.et_search_bar;
      EditText etSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBar == null) {
        break missingId;
      }

      id = R.id.filter_title;
      TextView filterTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterTitle == null) {
        break missingId;
      }

      id = R.id.fl_search;
      FrameLayout flSearch = ViewBindings.findChildViewById(rootView, id);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.ib_search_clear;
      ImageButton ibSearchClear = ViewBindings.findChildViewById(rootView, id);
      if (ibSearchClear == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.ll_search_bar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.tags_popular;
      FlexboxLayout tagsPopular = ViewBindings.findChildViewById(rootView, id);
      if (tagsPopular == null) {
        break missingId;
      }

      // The id mixes snake case with progressBar, and the R.id reference must match the layout's
      // spelling exactly.
      id = R.id.tags_popular_progressBar;
      ProgressBar tagsPopularProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tagsPopularProgressBar == null) {
        break missingId;
      }

      id = R.id.tags_result_empty;
      TextView tagsResultEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tagsResultEmpty == null) {
        break missingId;
      }

      id = R.id.tags_result_progressBar;
      ProgressBar tagsResultProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (tagsResultProgressBar == null) {
        break missingId;
      }

      id = R.id.tags_results;
      FlexboxLayout tagsResults = ViewBindings.findChildViewById(rootView, id);
      if (tagsResults == null) {
        break missingId;
      }

      id = R.id.tags_selected_rb;
      LinearLayout tagsSelectedRb = ViewBindings.findChildViewById(rootView, id);
      if (tagsSelectedRb == null) {
        break missingId;
      }

      id = R.id.tv_1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.view_popular;
      ConstraintLayout viewPopular = ViewBindings.findChildViewById(rootView, id);
      if (viewPopular == null) {
        break missingId;
      }

      id = R.id.view_results;
      ConstraintLayout viewResults = ViewBindings.findChildViewById(rootView, id);
      if (viewResults == null) {
        break missingId;
      }

      id = R.id.view_selected_tags;
      ConstraintLayout viewSelectedTags = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedTags == null) {
        break missingId;
      }

      // Runs only after all twenty-one lookups succeed; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new DialogFilterTagsBinding((LinearLayout) rootView, buttonClearSelected,
          buttonFilter, dialogCloseButton, etSearchBar, filterTitle, flSearch, ibSearchClear, iv1,
          llSearchBar, tagsPopular, tagsPopularProgressBar, tagsResultEmpty, tagsResultProgressBar,
          tagsResults, tagsSelectedRb, tv1, tv2, tv3, viewPopular, viewResults, viewSelectedTags);
    }
    // getResourceName expands the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    // Null tells the caller that the view tree did not contain every required id.
    return null;
  }
}
