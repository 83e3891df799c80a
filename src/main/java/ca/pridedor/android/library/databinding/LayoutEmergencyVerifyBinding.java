/*
 * Binds the emergency verification layout, a ScrollView root with 25 required child views, to
 * public typed fields. These views include six OTP TextViews, an EditText, a ProgressBar, two
 * ConstraintLayouts each paired with a Flow helper, and resend controls. The inflate overloads
 * inflate the layout and pass the root to bind. bind looks up every child in a fixed order and
 * builds the binding only when all of them exist. Otherwise bind logs the resource name of the
 * first view it could not find and returns null. No field can be null on a binding that was
 * returned.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.CircleIconView;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * Layout binding for emergency verification screen.
 * Contains OTP input and verification controls.
 */
public final class LayoutEmergencyVerifyBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button buttonResend;

  @NonNull
  public final Button buttonVerify;

  /**
   * A FrameLayout separate from buttonVerify. Both are required, so bind fails if either one is
   * absent.
   */
  @NonNull
  public final FrameLayout buttonVerifyContainer;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final TextView descVerify;

  @NonNull
  public final TextView errorVerifyMessage;

  @NonNull
  public final CircleIconView iconContainer;

  /**
   * otp1 through otp6 are six separate TextViews, each found and checked on its own in bind. A
   * layout lacking any one of them makes bind return null.
   */
  @NonNull
  public final TextView otp1;

  @NonNull
  public final TextView otp2;

  @NonNull
  public final TextView otp3;

  @NonNull
  public final TextView otp4;

  @NonNull
  public final TextView otp5;

  @NonNull
  public final TextView otp6;

  @NonNull
  public final ConstraintLayout otpContainer;

  /**
   * Flow is a ConstraintLayout helper and itself a View, so it is found by ID and stored like any
   * widget.
   */
  @NonNull
  public final Flow otpFlow;

  @NonNull
  public final FrameLayout otpFrameContainer;

  @NonNull
  public final LinearLayout otpGroup1;

  @NonNull
  public final LinearLayout otpGroup2;

  /**
   * The only EditText in the binding. otp1 to otp6 are plain TextViews.
   */
  @NonNull
  public final EditText otpInput;

  @NonNull
  public final ProgressBar progressBarVerify;

  @NonNull
  public final ConstraintLayout resendContainer;

  /**
   * The second Flow field, checked in bind after resendContainer and before resendLabel.
   */
  @NonNull
  public final Flow resendFlow;

  @NonNull
  public final TextView resendLabel;

  @NonNull
  public final FrameLayout resendTimerContainer;

  @NonNull
  public final TextView titleVerify;

  /**
   * Receives the 25 child views in the same order that bind finds them. Adding a view to the
   * binding means adding a field, a constructor parameter and a lookup together.
   */
  private LayoutEmergencyVerifyBinding(@NonNull ScrollView rootView, @NonNull Button buttonResend,
      @NonNull Button buttonVerify, @NonNull FrameLayout buttonVerifyContainer,
      @NonNull TextView countdownText, @NonNull TextView descVerify,
      @NonNull TextView errorVerifyMessage, @NonNull CircleIconView iconContainer,
      @NonNull TextView otp1, @NonNull TextView otp2, @NonNull TextView otp3,
      @NonNull TextView otp4, @NonNull TextView otp5, @NonNull TextView otp6,
      @NonNull ConstraintLayout otpContainer, @NonNull Flow otpFlow,
      @NonNull FrameLayout otpFrameContainer, @NonNull LinearLayout otpGroup1,
      @NonNull LinearLayout otpGroup2, @NonNull EditText otpInput,
      @NonNull ProgressBar progressBarVerify, @NonNull ConstraintLayout resendContainer,
      @NonNull Flow resendFlow, @NonNull TextView resendLabel,
      @NonNull FrameLayout resendTimerContainer, @NonNull TextView titleVerify) {
    this.rootView = rootView;
    this.buttonResend = buttonResend;
    this.buttonVerify = buttonVerify;
    this.buttonVerifyContainer = buttonVerifyContainer;
    this.countdownText = countdownText;
    this.descVerify = descVerify;
    this.errorVerifyMessage = errorVerifyMessage;
    this.iconContainer = iconContainer;
    this.otp1 = otp1;
    this.otp2 = otp2;
    this.otp3 = otp3;
    this.otp4 = otp4;
    this.otp5 = otp5;
    this.otp6 = otp6;
    this.otpContainer = otpContainer;
    this.otpFlow = otpFlow;
    this.otpFrameContainer = otpFrameContainer;
    this.otpGroup1 = otpGroup1;
    this.otpGroup2 = otpGroup2;
    this.otpInput = otpInput;
    this.progressBarVerify = progressBarVerify;
    this.resendContainer = resendContainer;
    this.resendFlow = resendFlow;
    this.resendLabel = resendLabel;
    this.resendTimerContainer = resendTimerContainer;
    this.titleVerify = titleVerify;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmergencyVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the new root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmergencyVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent forced to false so that parent only provides layout params. The
    // addView call below attaches the root only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_emergency_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Nullable
  public static LayoutEmergencyVerifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.buttonResend;
      Button buttonResend = ViewBindings.findChildViewById(rootView, id);
      if (buttonResend == null) {
        break missingId;
      }

      id = R.id.buttonVerify;
      Button buttonVerify = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerify == null) {
        break missingId;
      }

      id = R.id.buttonVerifyContainer;
      FrameLayout buttonVerifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonVerifyContainer == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.descVerify;
      TextView descVerify = ViewBindings.findChildViewById(rootView, id);
      if (descVerify == null) {
        break missingId;
      }

      id = R.id.errorVerifyMessage;
      TextView errorVerifyMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorVerifyMessage == null) {
        break missingId;
      }

      id = R.id.iconContainer;
      CircleIconView iconContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconContainer == null) {
        break missingId;
      }

      // The OTP TextViews are checked in digit order, so when several are absent the log names the
      // lowest-numbered one.
      id = R.id.otp1;
      TextView otp1 = ViewBindings.findChildViewById(rootView, id);
      if (otp1 == null) {
        break missingId;
      }

      id = R.id.otp2;
      TextView otp2 = ViewBindings.findChildViewById(rootView, id);
      if (otp2 == null) {
        break missingId;
      }

      id = R.id.otp3;
      TextView otp3 = ViewBindings.findChildViewById(rootView, id);
      if (otp3 == null) {
        break missingId;
      }

      id = R.id.otp4;
      TextView otp4 = ViewBindings.findChildViewById(rootView, id);
      if (otp4 == null) {
        break missingId;
      }

      id = R.id.otp5;
      TextView otp5 = ViewBindings.findChildViewById(rootView, id);
      if (otp5 == null) {
        break missingId;
      }

      id = R.id.otp6;
      TextView otp6 = ViewBindings.findChildViewById(rootView, id);
      if (otp6 == null) {
        break missingId;
      }

      id = R.id.otpContainer;
      ConstraintLayout otpContainer = ViewBindings.findChildViewById(rootView, id);
      if (otpContainer == null) {
        break missingId;
      }

      // Flow helpers are looked up through the same child search as ordinary widgets and fail the
      // bind the same way when absent.
      id = R.id.otpFlow;
      Flow otpFlow = ViewBindings.findChildViewById(rootView, id);
      if (otpFlow == null) {
        break missingId;
      }

      id = R.id.otpFrameContainer;
      FrameLayout otpFrameContainer = ViewBindings.findChildViewById(rootView, id);
      if (otpFrameContainer == null) {
        break missingId;
      }

      id = R.id.otpGroup1;
      LinearLayout otpGroup1 = ViewBindings.findChildViewById(rootView, id);
      if (otpGroup1 == null) {
        break missingId;
      }

      id = R.id.otpGroup2;
      LinearLayout otpGroup2 = ViewBindings.findChildViewById(rootView, id);
      if (otpGroup2 == null) {
        break missingId;
      }

      // otpInput is checked after both OTP groups, so a layout missing otpGroup2 reports that ID
      // even if otpInput is also absent.
      id = R.id.otpInput;
      EditText otpInput = ViewBindings.findChildViewById(rootView, id);
      if (otpInput == null) {
        break missingId;
      }

      id = R.id.progressBarVerify;
      ProgressBar progressBarVerify = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVerify == null) {
        break missingId;
      }

      id = R.id.resendContainer;
      ConstraintLayout resendContainer = ViewBindings.findChildViewById(rootView, id);
      if (resendContainer == null) {
        break missingId;
      }

      id = R.id.resendFlow;
      Flow resendFlow = ViewBindings.findChildViewById(rootView, id);
      if (resendFlow == null) {
        break missingId;
      }

      id = R.id.resendLabel;
      TextView resendLabel = ViewBindings.findChildViewById(rootView, id);
      if (resendLabel == null) {
        break missingId;
      }

      id = R.id.resendTimerContainer;
      FrameLayout resendTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (resendTimerContainer == null) {
        break missingId;
      }

      id = R.id.titleVerify;
      TextView titleVerify = ViewBindings.findChildViewById(rootView, id);
      if (titleVerify == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned views. The cast requires the layout root to be a
      // ScrollView and throws ClassCastException for any other type.
      return new LayoutEmergencyVerifyBinding((ScrollView) rootView, buttonResend, buttonVerify,
          buttonVerifyContainer, countdownText, descVerify, errorVerifyMessage, iconContainer, otp1,
          otp2, otp3, otp4, otp5, otp6, otpContainer, otpFlow, otpFrameContainer, otpGroup1,
          otpGroup2, otpInput, progressBarVerify, resendContainer, resendFlow, resendLabel,
          resendTimerContainer, titleVerify);
    }
    // getResourceName turns the stored numeric ID into a readable resource name for the ErrorLog
    // message. The null return signals that no binding was built.
    String missingId = rootView.getResources().getResourceName(id);
    ErrorLog.e("Missing required view with ID: ".concat(missingId));
    return null;
  }
}
