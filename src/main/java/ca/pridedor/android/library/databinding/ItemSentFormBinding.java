/*
 * Binds the item_sent_form layout's chevron, date text, title text and card view to typed fields
 * on a LinearLayout root. Either inflate method inflates the layout and then calls bind, or a
 * caller hands bind an existing root. bind looks up all four children in a fixed order. Only when
 * every one is found does it build the binding; otherwise it logs the first missing resource name
 * and returns null.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ItemSentFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chevron;

  @NonNull
  public final TextView itemFormDate;

  @NonNull
  public final TextView itemFormTitle;

  @NonNull
  public final CardView itemSentForm;

  private ItemSentFormBinding(@NonNull LinearLayout rootView, @NonNull ImageView chevron,
      @NonNull TextView itemFormDate, @NonNull TextView itemFormTitle,
      @NonNull CardView itemSentForm) {
    this.rootView = rootView;
    this.chevron = chevron;
    this.itemFormDate = itemFormDate;
    this.itemFormTitle = itemFormTitle;
    this.itemSentForm = itemSentForm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSentFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSentFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false but with the parent still given yields layout params that
    // fit the parent. addView then attaches the view only if the caller asked for it.
    View root = inflater.inflate(R.layout.item_sent_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSentFormBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block with id set to the ID just tried. For example, if
    // item_form_title is missing, item_sent_form is not looked up and the log names
    // item_form_title.
    missingId: {
      id = R.id.chevron;
      ImageView chevron = ViewBindings.findChildViewById(rootView, id);
      if (chevron == null) {
        break missingId;
      }

      id = R.id.item_form_date;
      TextView itemFormDate = ViewBindings.findChildViewById(rootView, id);
      if (itemFormDate == null) {
        break missingId;
      }

      id = R.id.item_form_title;
      TextView itemFormTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFormTitle == null) {
        break missingId;
      }

      // The card is looked up by ID like the other children, so the LinearLayout root and the card
      // are separate views.
      id = R.id.item_sent_form;
      CardView itemSentForm = ViewBindings.findChildViewById(rootView, id);
      if (itemSentForm == null) {
        break missingId;
      }

      // Reaching this line means all four lookups returned views; the cast requires the root
      // passed in to be a LinearLayout.
      return new ItemSentFormBinding((LinearLayout) rootView, chevron, itemFormDate, itemFormTitle,
          itemSentForm);
    }
    // getResourceName maps the failed numeric ID to a name of the form
    // <package>:id/item_form_title for the error log.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
