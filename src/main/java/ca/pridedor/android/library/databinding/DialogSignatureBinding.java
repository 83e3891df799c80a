/*
 * Binds the dialog_signature layout to final fields. Its LinearLayout root holds cancel and submit
 * buttons, a SignatureView, two text views, an inner LinearLayout and a plain View. inflate builds
 * the tree and passes the root to bind. bind finds each child by ID in a fixed order, stops at the
 * first one that is absent, and constructs the binding only when all seven are present.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.SignatureView;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class DialogSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final LinearLayout ll1;

  /**
   * The custom SignatureView from the layout. Because bind assigns the lookup to a SignatureView
   * local, a view of another type with ID sv_form_signature throws ClassCastException instead of
   * returning null.
   */
  @NonNull
  public final SignatureView svFormSignature;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvFormSignatureHint;

  @NonNull
  public final View v2;

  private DialogSignatureBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSubmit, @NonNull LinearLayout ll1, @NonNull SignatureView svFormSignature,
      @NonNull TextView tv2, @NonNull TextView tvFormSignatureHint, @NonNull View v2) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.ll1 = ll1;
    this.svFormSignature = svFormSignature;
    this.tv2 = tv2;
    this.tvFormSignatureHint = tvFormSignatureHint;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root while still applying the parent's
    // layout params. The manual addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignatureBinding bind(@NonNull View rootView) {
    // Keeps the ID of the failing lookup after the break so the log can name it.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // Each lookup returns null if no descendant has the ID, and that null exits the block at
      // once.
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ll_1;
      LinearLayout ll1 = ViewBindings.findChildViewById(rootView, id);
      if (ll1 == null) {
        break missingId;
      }

      id = R.id.sv_form_signature;
      SignatureView svFormSignature = ViewBindings.findChildViewById(rootView, id);
      if (svFormSignature == null) {
        break missingId;
      }

      id = R.id.tv_2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv_form_signature_hint;
      TextView tvFormSignatureHint = ViewBindings.findChildViewById(rootView, id);
      if (tvFormSignatureHint == null) {
        break missingId;
      }

      id = R.id.v_2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new DialogSignatureBinding((LinearLayout) rootView, btnCancel, btnSubmit, ll1,
          svFormSignature, tv2, tvFormSignatureHint, v2);
    }
    // Example: if only v_2 is absent, the six earlier lookups succeed, id ends as R.id.v_2, and
    // the message names that resource.
    ErrorLog.error("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));

    // The caller receives null here instead of a binding.
    return null;
  }
}
