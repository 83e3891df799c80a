/*
 * Gives typed, final access to the twelve required child views of the dialog_live_preview layout.
 * These are two CardViews, several TextViews, two ImageViews, a LinearLayout and a plain View.
 * inflate builds the tree from R.layout.dialog_live_preview and hands its root to bind. bind must
 * find every id before constructing the binding; otherwise it reports the first missing id through
 * ErrorLog.e and returns null. This root is a FrameLayout, and getRoot returns it with that type.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * A view binding class for the resource layout/dialog_live_preview.xml
 */
public final class DialogLivePreviewBinding implements ViewBinding {
  /**
   * Private and exposed only by getRoot; the FrameLayout cast in bind fixes its type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnFavorite is typed as LinearLayout rather than a Button subclass, so only LinearLayout and
   * View methods apply to it without a cast.
   */
  @NonNull
  public final LinearLayout btnFavorite;

  @NonNull
  public final TextView group;

  @NonNull
  public final ImageView iconFavorite;

  @NonNull
  public final CardView menuCard;

  /**
   * Typed as plain View, so only View methods are available on previewBackground without a cast.
   */
  @NonNull
  public final View previewBackground;

  @NonNull
  public final TextView previewBody;

  @NonNull
  public final CardView previewCard;

  @NonNull
  public final TextView previewDate;

  @NonNull
  public final ImageView previewImage;

  @NonNull
  public final TextView previewTitle;

  @NonNull
  public final TextView previewType;

  @NonNull
  public final TextView textFavorite;

  /**
   * Private, so instances exist only after bind has found all twelve views; the references are
   * stored unchecked.
   */
  private DialogLivePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnFavorite, @NonNull TextView group, @NonNull ImageView iconFavorite,
      @NonNull CardView menuCard, @NonNull View previewBackground, @NonNull TextView previewBody,
      @NonNull CardView previewCard, @NonNull TextView previewDate, @NonNull ImageView previewImage,
      @NonNull TextView previewTitle, @NonNull TextView previewType,
      @NonNull TextView textFavorite) {
    this.rootView = rootView;
    this.btnFavorite = btnFavorite;
    this.group = group;
    this.iconFavorite = iconFavorite;
    this.menuCard = menuCard;
    this.previewBackground = previewBackground;
    this.previewBody = previewBody;
    this.previewCard = previewCard;
    this.previewDate = previewDate;
    this.previewImage = previewImage;
    this.previewTitle = previewTitle;
    this.previewType = previewType;
    this.textFavorite = textFavorite;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLivePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own FrameLayout root rather than the
    // parent, and a non-null parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_live_preview, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static DialogLivePreviewBinding bind(@NonNull View rootView) {
    // id records the lookup being tried, so after a break it is the id that could not be found.
    int id;
    missingId: {
      // Checks run in this order and stop at the first null. If btn_favorite and text_favorite
      // were both absent, only btn_favorite would be reported.
      id = R.id.btn_favorite;
      LinearLayout btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.group;
      TextView group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.icon_favorite;
      ImageView iconFavorite = ViewBindings.findChildViewById(rootView, id);
      if (iconFavorite == null) {
        break missingId;
      }

      id = R.id.menu_card;
      CardView menuCard = ViewBindings.findChildViewById(rootView, id);
      if (menuCard == null) {
        break missingId;
      }

      // previewBackground is looked up as a generic View, so any view type carrying this id
      // satisfies the check.
      id = R.id.preview_background;
      View previewBackground = ViewBindings.findChildViewById(rootView, id);
      if (previewBackground == null) {
        break missingId;
      }

      id = R.id.preview_body;
      TextView previewBody = ViewBindings.findChildViewById(rootView, id);
      if (previewBody == null) {
        break missingId;
      }

      id = R.id.preview_card;
      CardView previewCard = ViewBindings.findChildViewById(rootView, id);
      if (previewCard == null) {
        break missingId;
      }

      id = R.id.preview_date;
      TextView previewDate = ViewBindings.findChildViewById(rootView, id);
      if (previewDate == null) {
        break missingId;
      }

      id = R.id.preview_image;
      ImageView previewImage = ViewBindings.findChildViewById(rootView, id);
      if (previewImage == null) {
        break missingId;
      }

      id = R.id.preview_title;
      TextView previewTitle = ViewBindings.findChildViewById(rootView, id);
      if (previewTitle == null) {
        break missingId;
      }

      id = R.id.preview_type;
      TextView previewType = ViewBindings.findChildViewById(rootView, id);
      if (previewType == null) {
        break missingId;
      }

      id = R.id.text_favorite;
      TextView textFavorite = ViewBindings.findChildViewById(rootView, id);
      if (textFavorite == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new DialogLivePreviewBinding((FrameLayout) rootView, btnFavorite, group, iconFavorite,
          menuCard, previewBackground, previewBody, previewCard, previewDate, previewImage,
          previewTitle, previewType, textFavorite);
    }
    // getResourceName converts the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    // Null means the inflated tree was missing at least one required id.
    return null;
  }
}
