/*
 * Binds the fragment_registering layout. The inflate overloads build its view tree and pass the
 * root to bind, which fetches nine required children by id in a fixed order. bind either returns
 * an instance holding all of them or throws, naming the first one missing. Two of the children are
 * Lottie animation views and one is a TextSwitcher; the rest are platform buttons, text views and
 * a linear layout.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.R;

import com.airbnb.lottie.LottieAnimationView;

public final class FragmentRegisteringBinding implements ViewBinding {
  /**
   * bind casts the supplied root to ScrollView, so a layout with another root type fails there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LottieAnimationView animationErrorView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Button buttonLoginRegistering;

  @NonNull
  public final Button buttonRegister;

  @NonNull
  public final LinearLayout ll2Registering;

  @NonNull
  public final TextSwitcher tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  @NonNull
  public final TextView tv4;

  /**
   * Private; instances come only from bind, after each argument has been found non-null.
   */
  private FragmentRegisteringBinding(@NonNull ScrollView rootView,
      @NonNull LottieAnimationView animationErrorView,
      @NonNull LottieAnimationView animationView, @NonNull Button buttonLoginRegistering,
      @NonNull Button buttonRegister, @NonNull LinearLayout ll2Registering,
      @NonNull TextSwitcher tv1, @NonNull TextView tv2, @NonNull TextView tv3,
      @NonNull TextView tv4) {
    this.rootView = rootView;
    this.animationErrorView = animationErrorView;
    this.animationView = animationView;
    this.buttonLoginRegistering = buttonLoginRegistering;
    this.buttonRegister = buttonRegister;
    this.ll2Registering = ll2Registering;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tv4 = tv4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisteringBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisteringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not the parent; the explicit
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_registering, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in declaration order and leaves the labeled block at the first null result.
   * For example, if tv1 is absent, the lookups for the two animations, the two buttons and
   * ll2_registering have already succeeded, id holds R.id.tv1, and tv2 through tv4 are never
   * queried.
   */
  @NonNull
  public static FragmentRegisteringBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.animation_error_view;
      LottieAnimationView animationErrorView = ViewBindings.findChildViewById(rootView, id);
      if (animationErrorView == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.button_login_registering;
      Button buttonLoginRegistering = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginRegistering == null) {
        break missingId;
      }

      id = R.id.button_register;
      Button buttonRegister = ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      id = R.id.ll2_registering;
      LinearLayout ll2Registering = ViewBindings.findChildViewById(rootView, id);
      if (ll2Registering == null) {
        break missingId;
      }

      id = R.id.tv1;
      // findChildViewById returns a type inferred from this declaration, so if a view of another
      // class carries this id, the assignment throws ClassCastException.
      TextSwitcher tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = ViewBindings.findChildViewById(rootView, id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = ViewBindings.findChildViewById(rootView, id);
      if (tv3 == null) {
        break missingId;
      }

      id = R.id.tv4;
      TextView tv4 = ViewBindings.findChildViewById(rootView, id);
      if (tv4 == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeeded; the root cast runs last, so a missing child
      // is reported before a wrong root type would be.
      return new FragmentRegisteringBinding((ScrollView) rootView, animationErrorView, animationView,
          buttonLoginRegistering, buttonRegister, ll2Registering, tv1, tv2, tv3, tv4);
    }
    // Turns the failing id into its resource name, so the message identifies the view, for example
    // ending in id/tv1 in the case above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
