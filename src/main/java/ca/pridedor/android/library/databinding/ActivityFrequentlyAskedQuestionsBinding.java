/*
 * Binds the activity_frequently_asked_questions layout: a ScrollView root holding an
 * ExpandableListView, an ImageView, a toolbar of the project's own Toolbar type and two TextViews.
 * Both inflate overloads hand the new tree to bind, which finds each child by id. If any child is
 * missing, bind logs the first one absent and returns null, so a null result means the layout and
 * this class disagree.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ActivityFrequentlyAskedQuestionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ExpandableListView faqList;

  @NonNull
  public final ImageView iv1;

  /**
   * This is the customViews Toolbar, not the androidx one used by the image preview binding; a
   * view of another class under toolbar_faq throws ClassCastException at the lookup's assignment.
   */
  @NonNull
  public final Toolbar toolbarFaq;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private ActivityFrequentlyAskedQuestionsBinding(@NonNull ScrollView rootView,
      @NonNull ExpandableListView faqList, @NonNull ImageView iv1, @NonNull Toolbar toolbarFaq,
      @NonNull TextView tv1, @NonNull TextView tv2) {
    this.rootView = rootView;
    this.faqList = faqList;
    this.iv1 = iv1;
    this.toolbarFaq = toolbarFaq;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @Nullable
  public static ActivityFrequentlyAskedQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true. The inflater never attaches the root, so
   * the explicit addView is what attaches it.
   */
  @Nullable
  public static ActivityFrequentlyAskedQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_frequently_asked_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up faq_list, iv_1, toolbar_faq, tv_1 and tv_2 in that order and stops at the first null.
   * The root is cast to ScrollView only after all five are found.
   */
  @Nullable
  public static ActivityFrequentlyAskedQuestionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.faq_list;
      ExpandableListView faqList = ViewBindings.findChildViewById(rootView, id);
      if (faqList == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.toolbar_faq;
      Toolbar toolbarFaq = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFaq == null) {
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

      return new ActivityFrequentlyAskedQuestionsBinding((ScrollView) rootView, faqList, iv1,
          toolbarFaq, tv1, tv2);
    }
    // id still holds the failing lookup, so the log names exactly one view; the method then yields
    // null instead of throwing.
    ErrorLog.e("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    return null;
  }
}
