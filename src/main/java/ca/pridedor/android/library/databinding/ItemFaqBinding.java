/*
 * Binds the item_faq layout's single text view, faq_text, to a typed field on a LinearLayout root.
 * Both inflate methods end in bind. bind returns the binding when faq_text is present; otherwise
 * it logs the missing ID and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faqText;

  private ItemFaqBinding(@NonNull LinearLayout rootView, @NonNull TextView faqText) {
    this.rootView = rootView;
    this.faqText = faqText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaqBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaqBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the break can only be taken for faq_text, so id always holds R.id.faq_text
    // when the logging code runs.
    missingId: {
      id = R.id.faq_text;
      TextView faqText = ViewBindings.findChildViewById(rootView, id);
      if (faqText == null) {
        break missingId;
      }

      return new ItemFaqBinding((LinearLayout) rootView, faqText);
    }
    // The numeric ID is converted to its resource name so the log shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
