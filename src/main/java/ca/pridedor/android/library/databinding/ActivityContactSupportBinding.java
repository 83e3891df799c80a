/*
 * Holds typed references to the views of activity_contact_support, including the library's Toolbar
 * and EditTextCounter, and creates them. inflate builds the layout and passes its root to bind.
 * bind looks up all eleven required children in a fixed order and wraps them with the root cast to
 * ConstraintLayout. If a lookup fails, it stops there, logs that id's resource name through
 * ErrorLog and returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.EditTextCounter;
import ca.pridedor.android.library.customViews.Toolbar;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

public final class ActivityContactSupportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundVp;

  @NonNull
  public final Button btnSubmitReport;

  @NonNull
  public final Button btnViewTickets;

  @NonNull
  public final EditText etSupportDescription;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final LinearLayout llSupportType;

  /**
   * The library's Toolbar, with its back and menu handling.
   */
  @NonNull
  public final Toolbar toolbarContact;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Bound as EditTextCounter; the view with this id must be that type or a subclass, or the
   * assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final EditTextCounter tvSupportCounter;

  @NonNull
  public final TextView tvSupportType;

  private ActivityContactSupportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundVp, @NonNull Button btnSubmitReport,
      @NonNull Button btnViewTickets, @NonNull EditText etSupportDescription,
      @NonNull ImageView iv1, @NonNull LinearLayout llSupportType, @NonNull Toolbar toolbarContact,
      @NonNull TextView tv1, @NonNull TextView tv2, @NonNull EditTextCounter tvSupportCounter,
      @NonNull TextView tvSupportType) {
    this.rootView = rootView;
    this.backgroundVp = backgroundVp;
    this.btnSubmitReport = btnSubmitReport;
    this.btnViewTickets = btnViewTickets;
    this.etSupportDescription = etSupportDescription;
    this.iv1 = iv1;
    this.llSupportType = llSupportType;
    this.toolbarContact = toolbarContact;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvSupportCounter = tvSupportCounter;
    this.tvSupportType = tvSupportType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView only when asked lets the caller
    // choose; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_contact_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactSupportBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so breaking out of this block leaves the missing
    // view's id for the message below.
    missingId: {
      id = R.id.background_vp;
      ConstraintLayout backgroundVp = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVp == null) {
        break missingId;
      }

      id = R.id.btn_submit_report;
      Button btnSubmitReport = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitReport == null) {
        break missingId;
      }

      id = R.id.btn_view_tickets;
      Button btnViewTickets = ViewBindings.findChildViewById(rootView, id);
      if (btnViewTickets == null) {
        break missingId;
      }

      id = R.id.et_support_description;
      EditText etSupportDescription = ViewBindings.findChildViewById(rootView, id);
      if (etSupportDescription == null) {
        break missingId;
      }

      id = R.id.iv_1;
      ImageView iv1 = ViewBindings.findChildViewById(rootView, id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.ll_support_type;
      LinearLayout llSupportType = ViewBindings.findChildViewById(rootView, id);
      if (llSupportType == null) {
        break missingId;
      }

      // Looked up by toolbar_contact, the same id name used in activity_contact_us.
      id = R.id.toolbar_contact;
      Toolbar toolbarContact = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContact == null) {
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

      id = R.id.tv_support_counter;
      EditTextCounter tvSupportCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportCounter == null) {
        break missingId;
      }

      id = R.id.tv_support_type;
      TextView tvSupportType = ViewBindings.findChildViewById(rootView, id);
      if (tvSupportType == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast needs the layout root to be a
      // ConstraintLayout.
      return new ActivityContactSupportBinding((ConstraintLayout) rootView, backgroundVp,
          btnSubmitReport, btnViewTickets, etSupportDescription, iv1, llSupportType,
          toolbarContact, tv1, tv2, tvSupportCounter, tvSupportType);
    }
    // Turns the numeric id into its resource name for the log; the method then returns null
    // instead of a binding.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.error("Missing required view with ID: "+missingId);
    return null;
  }
}
