/*
 * Handles taps on the rows of the profile screen's settings list. Each instance is bound to one
 * ProfileFragment and a fixed row index, and invoke dispatches on that index to open a screen,
 * confirm logout or share the app. Most branches start an activity from the fragment and then
 * apply the same pair of transition animation ids to the host activity. That step is skipped when
 * the fragment has no activity.
 */
package app.dashboard;

import kotlin.Unit;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.callbacks.ClickRouter;
import ca.pridedor.android.library.viewControllers.AboutUsActivity;
import ca.pridedor.android.library.viewControllers.ContactSupportActivity;
import ca.pridedor.android.library.viewControllers.EmergencyAlertSettingsActivity;
import ca.pridedor.android.library.viewControllers.FrequentlyAskedQuestionsActivity;
import ca.pridedor.android.library.viewControllers.PrivacyPolicyActivity;
import ca.pridedor.android.library.viewControllers.ProfileEditActivity;
import ca.pridedor.android.library.viewControllers.ThemeSettingsActivity;
import ca.pridedor.android.ochapowace.R;
import app.dialogs.SimpleAlertDialog;
import app.dispatch.PreferenceStore;

public final class SettingsItemClickListener implements kotlin.jvm.functions.Function1 {
    /**
     * The row index is fixed at construction; values 0 through 8 have their own branches, and
     * every other value, including negatives, opens the about screen.
     */
    public final int index;
    public final ProfileFragment fragment;

    public SettingsItemClickListener(ProfileFragment profileFragment, int i) {
        this.index = i;
        this.fragment = profileFragment;
    }

    /**
     * Returns Unit in every branch, including those that do nothing because the fragment is
     * detached.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.index;
        ProfileFragment profileFragment = this.fragment;
        View view = (View) obj;
        // index selects which profile menu row was clicked
        switch (i) {
            // Row 0 opens the FAQ screen; the transition is applied after startActivity and only
            // if the fragment still has an activity.
            case 0:
                ProfileFragment.Companion companion = ProfileFragment.INSTANCE;
                Intent intent = new Intent(profileFragment.getContext(), (Class<?>) FrequentlyAskedQuestionsActivity.class);
                profileFragment.startActivity(intent);
                Activity activity = profileFragment.getActivity();
                if (activity != null) {
                    // Every navigation branch below repeats this transition id pair, so changing
                    // the animation means changing each copy.
                    activity.overridePendingTransition(17432576, 17432577);
                }
                return unit;
            // Row 1 only asks for confirmation: the ClickRouter attached to the positive button
            // decides what logout does, and a detached fragment shows nothing.
            case 1:
                ProfileFragment.Companion companion2 = ProfileFragment.INSTANCE;
                FragmentActivity fragmentActivity = profileFragment.getActivity();
                if (fragmentActivity != null) {
                    SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
                    simpleAlertDialog.setTitleRes(R.string.alert_message_logout_confirmation);
                    ClickRouter clickRouter = new ClickRouter(profileFragment, 6);
                    simpleAlertDialog.setPositiveRes(R.string.button_logout);
                    simpleAlertDialog.setPositiveListener(clickRouter);
                    simpleAlertDialog.setNegativeRes(R.string.button_cancel);
                    simpleAlertDialog.setShowNegative(true);
                    simpleAlertDialog.setSuccess(false);
                    FragmentManager fragmentManagerR = fragmentActivity.getSupportFragmentManager();
                    simpleAlertDialog.show(fragmentManagerR, null);
                }
                return unit;
            case 2:
                ProfileFragment.Companion companion3 = ProfileFragment.INSTANCE;
                Intent intent2 = new Intent(profileFragment.getContext(), (Class<?>) ContactSupportActivity.class);
                profileFragment.startActivity(intent2);
                Activity activity2 = profileFragment.getActivity();
                if (activity2 != null) {
                    activity2.overridePendingTransition(17432576, 17432577);
                }
                return unit;
            case 3:
                ProfileFragment.Companion companion4 = ProfileFragment.INSTANCE;
                Intent intent3 = new Intent(profileFragment.getContext(), (Class<?>) EmergencyAlertSettingsActivity.class);
                profileFragment.startActivity(intent3);
                Activity activity3 = profileFragment.getActivity();
                if (activity3 != null) {
                    activity3.overridePendingTransition(17432576, 17432577);
                }
                return unit;
            // Row 4 uses startActivityForResult with request code 1, so the fragment receives the
            // edit screen's result under that code; the other navigation rows start their screens
            // without a request code.
            case 4:
                ProfileFragment.Companion companion5 = ProfileFragment.INSTANCE;
                Intent intent4 = new Intent(profileFragment.getContext(), (Class<?>) ProfileEditActivity.class);
                profileFragment.startActivityForResult(intent4, 1);
                Activity activity4 = profileFragment.getActivity();
                if (activity4 != null) {
                    activity4.overridePendingTransition(17432576, 17432577);
                }
                return unit;
            case 5:
                ProfileFragment.Companion companion6 = ProfileFragment.INSTANCE;
                Intent intent5 = new Intent(profileFragment.getContext(), (Class<?>) PrivacyPolicyActivity.class);
                profileFragment.startActivity(intent5);
                Activity activity5 = profileFragment.getActivity();
                if (activity5 != null) {
                    activity5.overridePendingTransition(17432576, 17432577);
                }
                return unit;
            // Rows 5 and 6 open the same PrivacyPolicyActivity; row 6 differs only by the boolean
            // extra extra_is_terms_of_service set to true.
            case 6:
                ProfileFragment.Companion companion7 = ProfileFragment.INSTANCE;
                Intent intent6 = new Intent(profileFragment.getContext(), (Class<?>) PrivacyPolicyActivity.class);
                intent6.putExtra("extra_is_terms_of_service", true);
                profileFragment.startActivity(intent6);
                Activity activity6 = profileFragment.getActivity();
                if (activity6 != null) {
                    activity6.overridePendingTransition(17432576, 17432577);
                }
                return unit;
            case 7:
                ProfileFragment.Companion companion8 = ProfileFragment.INSTANCE;
                Intent intent7 = new Intent(profileFragment.getContext(), (Class<?>) ThemeSettingsActivity.class);
                profileFragment.startActivity(intent7);
                Activity activity7 = profileFragment.getActivity();
                if (activity7 != null) {
                    activity7.overridePendingTransition(17432576, 17432577);
                }
                return unit;
            // Row 8 shares the app as plain text and needs a context for the preference lookup, so
            // it does nothing when the fragment is detached.
            case 8:
                ProfileFragment.Companion companion9 = ProfileFragment.INSTANCE;
                Context contextRequireContext2 = profileFragment.getContext();
                if (contextRequireContext2 != null) {
                    String strH = PreferenceStore.getString(contextRequireContext2, 0, "client_short_link_url", null);
                    // A missing stored short link comes back as null and falls back to the
                    // share_link string resource; before any link is stored, the shared text
                    // carries that resource's value.
                    if (strH == null) {
                        strH = profileFragment.getString(R.string.share_link);
                    }
                    Intent intent8 = new Intent("android.intent.action.SEND");
                    intent8.setType("text/plain");
                    // The share text is a format resource filled with the contact_us_header string
                    // and the chosen link.
                    intent8.putExtra("android.intent.extra.TEXT", profileFragment.getString(R.string.label_share_app_text, profileFragment.getString(R.string.contact_us_header), strH));
                    // Wrapping the intent in a chooser makes the system offer a list of target
                    // apps with the label_share_app title.
                    profileFragment.startActivity(Intent.createChooser(intent8, profileFragment.getString(R.string.label_share_app)));
                }
                return unit;
            // Any index not listed above, such as 9 or -1, lands here and opens the about screen.
            default:
                ProfileFragment.Companion companion10 = ProfileFragment.INSTANCE;
                Intent intent9 = new Intent(profileFragment.getContext(), (Class<?>) AboutUsActivity.class);
                profileFragment.startActivity(intent9);
                Activity activity8 = profileFragment.getActivity();
                if (activity8 != null) {
                    activity8.overridePendingTransition(17432576, 17432577);
                }
                return unit;
        }
    }
}
