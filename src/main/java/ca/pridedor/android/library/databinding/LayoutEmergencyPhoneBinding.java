/*
 * Binds the layout_emergency_phone layout, a ScrollView root with fourteen required children. They
 * are two Buttons, a FrameLayout, a CheckBox, five TextViews, an EditText, a CircleIconView, two
 * LinearLayouts and a ProgressBar. inflate builds the tree from R.layout.layout_emergency_phone
 * and calls bind. bind looks up each child by ID and constructs the binding only after all
 * fourteen are found. At the first missing child, handleMissingId logs its resource name and bind
 * returns null.
 */
package ca.pridedor.android.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ca.pridedor.android.library.customViews.CircleIconView;
import ca.pridedor.android.ochapowace.R;

import util.ErrorLog;

/**
 * A ViewBinding for the layout_emergency_phone layout.
 */
public final class LayoutEmergencyPhoneBinding implements ViewBinding {
    /**
     * The ScrollView returned by getRoot, which bind obtains by casting the supplied view.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Every public field is assigned once in the constructor, from a lookup that bind has already
     * checked for null.
     */
    @NonNull
    public final Button buttonPreferPhoneCall;

    @NonNull
    public final Button buttonSendCode;

    @NonNull
    public final FrameLayout buttonSendCodeContainer;

    @NonNull
    public final CheckBox checkboxTerms;

    @NonNull
    public final TextView countryCodeSelector;

    @NonNull
    public final TextView descPhone;

    @NonNull
    public final EditText editPhone;

    @NonNull
    public final TextView errorPhoneMessage;

    @NonNull
    public final CircleIconView iconContainer;

    @NonNull
    public final LinearLayout phoneInputContainer;

    @NonNull
    public final ProgressBar progressBarSendCode;

    @NonNull
    public final LinearLayout termsContainer;

    @NonNull
    public final TextView textTermsAgreement;

    @NonNull
    public final TextView titlePhone;

    private LayoutEmergencyPhoneBinding(@NonNull ScrollView rootView,
            @NonNull Button buttonPreferPhoneCall, @NonNull Button buttonSendCode,
            @NonNull FrameLayout buttonSendCodeContainer, @NonNull CheckBox checkboxTerms,
            @NonNull TextView countryCodeSelector, @NonNull TextView descPhone,
            @NonNull EditText editPhone, @NonNull TextView errorPhoneMessage,
            @NonNull CircleIconView iconContainer, @NonNull LinearLayout phoneInputContainer,
            @NonNull ProgressBar progressBarSendCode, @NonNull LinearLayout termsContainer,
            @NonNull TextView textTermsAgreement, @NonNull TextView titlePhone) {
        this.rootView = rootView;
        this.buttonPreferPhoneCall = buttonPreferPhoneCall;
        this.buttonSendCode = buttonSendCode;
        this.buttonSendCodeContainer = buttonSendCodeContainer;
        this.checkboxTerms = checkboxTerms;
        this.countryCodeSelector = countryCodeSelector;
        this.descPhone = descPhone;
        this.editPhone = editPhone;
        this.errorPhoneMessage = errorPhoneMessage;
        this.iconContainer = iconContainer;
        this.phoneInputContainer = phoneInputContainer;
        this.progressBarSendCode = progressBarSendCode;
        this.termsContainer = termsContainer;
        this.textTermsAgreement = textTermsAgreement;
        this.titlePhone = titlePhone;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflate LayoutEmergencyPhoneBinding from the given LayoutInflater.
     */
    public static LayoutEmergencyPhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToRoot false, so the root comes back detached.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate LayoutEmergencyPhoneBinding from the given LayoutInflater.
     */
    public static LayoutEmergencyPhoneBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Only layout parameters come from root during inflation. When attachToRoot is true the
        // view is then added to root, so root must be non-null.
        View view = inflater.inflate(R.layout.layout_emergency_phone, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Bind LayoutEmergencyPhoneBinding to an already-inflated View.
     */
    public static LayoutEmergencyPhoneBinding bind(@NonNull View view) {
        // Fourteen lookups follow in a fixed order, each returning on its own null. If
        // buttonSendCode and titlePhone are both missing, only buttonSendCode is logged and the
        // rest are never searched.
        Button buttonPreferPhoneCall = ViewBindings.findChildViewById(view, R.id.buttonPreferPhoneCall);
        if (buttonPreferPhoneCall == null) {
            return handleMissingId(view, R.id.buttonPreferPhoneCall);
        }

        Button buttonSendCode = ViewBindings.findChildViewById(view, R.id.buttonSendCode);
        if (buttonSendCode == null) {
            return handleMissingId(view, R.id.buttonSendCode);
        }

        FrameLayout buttonSendCodeContainer = ViewBindings.findChildViewById(view, R.id.buttonSendCodeContainer);
        if (buttonSendCodeContainer == null) {
            return handleMissingId(view, R.id.buttonSendCodeContainer);
        }

        CheckBox checkboxTerms = ViewBindings.findChildViewById(view, R.id.checkboxTerms);
        if (checkboxTerms == null) {
            return handleMissingId(view, R.id.checkboxTerms);
        }

        TextView countryCodeSelector = ViewBindings.findChildViewById(view, R.id.countryCodeSelector);
        if (countryCodeSelector == null) {
            return handleMissingId(view, R.id.countryCodeSelector);
        }

        TextView descPhone = ViewBindings.findChildViewById(view, R.id.descPhone);
        if (descPhone == null) {
            return handleMissingId(view, R.id.descPhone);
        }

        // findChildViewById is generic, so the result is cast to EditText on assignment. A view
        // with this ID of another type throws ClassCastException instead of taking the missing-ID
        // path.
        EditText editPhone = ViewBindings.findChildViewById(view, R.id.editPhone);
        if (editPhone == null) {
            return handleMissingId(view, R.id.editPhone);
        }

        TextView errorPhoneMessage = ViewBindings.findChildViewById(view, R.id.errorPhoneMessage);
        if (errorPhoneMessage == null) {
            return handleMissingId(view, R.id.errorPhoneMessage);
        }

        CircleIconView iconContainer = ViewBindings.findChildViewById(view, R.id.iconContainer);
        if (iconContainer == null) {
            return handleMissingId(view, R.id.iconContainer);
        }

        LinearLayout phoneInputContainer = ViewBindings.findChildViewById(view, R.id.phoneInputContainer);
        if (phoneInputContainer == null) {
            return handleMissingId(view, R.id.phoneInputContainer);
        }

        // The same cast-on-assignment rule applies here, so the view with this ID must be a
        // ProgressBar or a subclass of it.
        ProgressBar progressBarSendCode = ViewBindings.findChildViewById(view, R.id.progressBarSendCode);
        if (progressBarSendCode == null) {
            return handleMissingId(view, R.id.progressBarSendCode);
        }

        LinearLayout termsContainer = ViewBindings.findChildViewById(view, R.id.termsContainer);
        if (termsContainer == null) {
            return handleMissingId(view, R.id.termsContainer);
        }

        TextView textTermsAgreement = ViewBindings.findChildViewById(view, R.id.textTermsAgreement);
        if (textTermsAgreement == null) {
            return handleMissingId(view, R.id.textTermsAgreement);
        }

        // The last check; once it passes, every child is present.
        TextView titlePhone = ViewBindings.findChildViewById(view, R.id.titlePhone);
        if (titlePhone == null) {
            return handleMissingId(view, R.id.titlePhone);
        }

        // The root is cast to ScrollView only here, after every lookup, and the fourteen children
        // are passed in the constructor's parameter order.
        return new LayoutEmergencyPhoneBinding((ScrollView) view, buttonPreferPhoneCall,
            buttonSendCode, buttonSendCodeContainer, checkboxTerms, countryCodeSelector, descPhone,
            editPhone, errorPhoneMessage, iconContainer, phoneInputContainer, progressBarSendCode,
            termsContainer, textTermsAgreement, titlePhone);
    }

    /**
     * Reports a required child view that is missing from the layout.
     */
    private static LayoutEmergencyPhoneBinding handleMissingId(@NonNull View view,
            @IdRes int missingId) {
        // The numeric ID is turned into its full resource name for the logged message. The
        // returned null becomes the result of bind and, through bind, of inflate.
        ErrorLog.e("Missing required view with ID: "
                + view.getResources().getResourceName(missingId));
        return null;
    }
}
