/*
 * Binds the item_faq_group layout's arrow image and group title text to typed fields on a
 * LinearLayout root. The inflate methods create the root and pass it to bind. bind looks up
 * faq_arrow and then faq_group_text, and stops at the first one missing. In that case it logs the
 * missing view's resource name and returns null instead of a binding.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemFaqGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView faqArrow;

  @NonNull
  public final TextView faqGroupText;

  private ItemFaqGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView faqArrow,
      @NonNull TextView faqGroupText) {
    this.rootView = rootView;
    this.faqArrow = faqArrow;
    this.faqGroupText = faqGroupText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent for layout params only. addView below does the attaching, so
    // the view is added to the parent at most once.
    View root = inflater.inflate(R.layout.item_faq_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqGroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order; if faq_arrow is missing, faq_group_text is never looked up and
    // id still names faq_arrow.
    missingId: {
      id = R.id.faq_arrow;
      ImageView faqArrow = ViewBindings.findChildViewById(rootView, id);
      if (faqArrow == null) {
        break missingId;
      }

      id = R.id.faq_group_text;
      TextView faqGroupText = ViewBindings.findChildViewById(rootView, id);
      if (faqGroupText == null) {
        break missingId;
      }

      // All lookups succeeded here, and the root is cast to LinearLayout, the root type this
      // binding stores.
      return new ItemFaqGroupBinding((LinearLayout) rootView, faqArrow, faqGroupText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
