/*
 * Inflates the fragment_approval layout, or wraps a view already inflated from it, and exposes its
 * buttons, comment field and labelled views as typed public fields under a ScrollView root. Both
 * inflate overloads pass through bind, which looks up the nine IDs in a fixed order. bind builds
 * the binding only when all nine are present. At the first missing ID the lookups stop, that ID's
 * name is logged and bind returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class FragmentApprovalBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnApproveNo;

  @NonNull
  public final Button btnApproveYes;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etComments;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  /**
   * Private, so instances come only from bind, which supplies every view after checking that it
   * was found.
   */
  private FragmentApprovalBinding(@NonNull ScrollView rootView, @NonNull Button btnApproveNo,
      @NonNull Button btnApproveYes, @NonNull Button btnCancel, @NonNull Button btnSubmit,
      @NonNull EditText etComments, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull View v1,
      @NonNull View v2) {
    this.rootView = rootView;
    this.btnApproveNo = btnApproveNo;
    this.btnApproveYes = btnApproveYes;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.etComments = etComments;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.v1 = v1;
    this.v2 = v2;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApprovalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's XML
    // layout attributes are not applied until a caller adds it to a parent with params of its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApprovalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the new root rather than the parent.
    // When attachToParent is true, addView then attaches it explicitly.
    View root = inflater.inflate(R.layout.fragment_approval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApprovalBinding bind(@NonNull View rootView) {
    int id;
    // Only the first missing view in this order is reported. A layout lacking both btn_cancel and
    // et_comments logs btn_cancel, because the break skips the later lookups.
    missingId: {
      id = R.id.btn_approve_no;
      Button btnApproveNo = ViewBindings.findChildViewById(rootView, id);
      if (btnApproveNo == null) {
        break missingId;
      }

      id = R.id.btn_approve_yes;
      Button btnApproveYes = ViewBindings.findChildViewById(rootView, id);
      if (btnApproveYes == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_comments;
      EditText etComments = ViewBindings.findChildViewById(rootView, id);
      if (etComments == null) {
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

      id = R.id.v_1;
      View v1 = ViewBindings.findChildViewById(rootView, id);
      if (v1 == null) {
        break missingId;
      }

      id = R.id.v_2;
      View v2 = ViewBindings.findChildViewById(rootView, id);
      if (v2 == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ScrollView. Any other type fails
      // here with ClassCastException instead of taking the missing-ID path.
      return new FragmentApprovalBinding((ScrollView) rootView, btnApproveNo, btnApproveYes,
          btnCancel, btnSubmit, etComments, tv1, tv2, v1, v2);
    }
    // The numeric ID held in id is turned into its resource name for the log line, and the method
    // then returns null.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.error("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
