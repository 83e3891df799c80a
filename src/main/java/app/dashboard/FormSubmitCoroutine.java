/*
 * Finishes a form submission on FormViewerFragment once the server has replied. The loading dialog
 * is closed first in every case, and then AuthSession's toResponseStatus classifies the code. On
 * SUCCESS with an attached activity, three things happen: for a REGISTERED user, FeedUpdateAction
 * runs on a background thread; the fragment's saveMode becomes NO_DRAFT; and a non-cancelable
 * confirmation with an OK button is shown. Any other status shows an alert built from the error
 * body and the code. With no activity, only the dismissal happens.
 */
package app.dashboard;

import kotlin.ResultKt;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import helpers.CoroutineHelpers;
import app.db.DatabaseProvider;
import app.dialogs.DialogButtonClickListener;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import app.events.UserState;
import android.preference.PreferenceManager;
import app.ui.enums.ApiResultKind;
import app.ui.enums.AuthSession;
import utils.ViewUtils;

import ca.pridedor.android.library.models.database.FormDatabase;
import ca.pridedor.android.ochapowace.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

public final class FormSubmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FormViewerFragment fragment;
    /**
     * Already completed. Only its code and error body are read.
     */
    public final Response response;

    public FormSubmitCoroutine(FormViewerFragment fragment, Response response, Continuation continuation){
        super(2, continuation);
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        final CoroutineScope coroutineScope = (CoroutineScope)o;
        final Continuation continuation = (Continuation)o1;
        final  FormSubmitCoroutine submitFormTask = new  FormSubmitCoroutine(fragment, response, continuation);
        final Unit instance = Unit.INSTANCE;
        final  FormSubmitCoroutine invokeSuspend;
        invokeSuspend = submitFormTask;
        invokeSuspend.invokeSuspend(instance);
        return instance;
    }

    @Override
    public final Continuation create(Object o, Continuation continuation) {
        return new  FormSubmitCoroutine(fragment, response, continuation);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        final Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        // Runs before the status check, so the loading dialog closes on success and failure alike.
        if (fragment.loadingDialog != null) {
            final LoadingDialogFragment loadingDialog = fragment.loadingDialog;
            loadingDialog.dismissWithAnimation();
        }
        final AuthSession.Companion companion = AuthSession.Companion;
        FragmentActivity activity;
        // toResponseStatus maps the numeric code to an ApiResultKind. Only SUCCESS takes the first
        // branch.
        if (companion.toResponseStatus(response.code()) == ApiResultKind.SUCCESS) {
            // getActivity is used instead of requireActivity. A detached fragment therefore skips
            // the whole success branch, including the NO_DRAFT reset.
            if ((activity = fragment.getActivity()) != null) {
                // Users whose userType is not REGISTERED skip the database work but still get the
                // confirmation.
                if (fragment.userType == UserState.REGISTERED) {
                    final DatabaseProvider instance = DatabaseProvider.getInstance(activity);
                    final FormDatabase formDatabase = (FormDatabase) instance.getDatabase();
                    final SharedPreferences sharedPreferences = activity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(activity), 0);
                    // Mode 0 is MODE_PRIVATE on the default preferences file. A missing key yields
                    // the empty-string default.
                    final String string = sharedPreferences.getString("email", "");
                    // Converts an empty or missing email to null before FeedUpdateAction gets it.
                    // For example, "" becomes null, while any non-empty value is kept.
                    final String email = string == null || string.length() == 0 ? null : string;
                    // The database and email are resolved on the calling thread before the new
                    // Thread starts. The lambda captures only those final values and the fragment.
                    new Thread(() -> new FeedUpdateAction(email, formDatabase, fragment, 2).invoke()).start();
                }
                // Cleared before the dialog shows, whether or not the user taps OK.
                fragment.saveMode = DraftMode.NO_DRAFT;
                final  SimpleAlertDialog host = new  SimpleAlertDialog();
                host.setTitleRes(R.string.alert_message_form_submitted);
                // Not cancelable, so back presses and outside taps do not close it. It closes
                // through its positive button, which is wired to DialogButtonClickListener index
                // 3.
                host.setCancelable(false);
                final DialogButtonClickListener dialogButtonClickListener = new DialogButtonClickListener(host, 3);
                host.setPositiveRes(R.string.alert_button_ok);
                host.setPositiveListener(dialogButtonClickListener);
                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                host.show(supportFragmentManager, null);
            }
        }
        else if ((activity = fragment.getActivity()) != null) {
            final  SimpleAlertDialog host2 = new  SimpleAlertDialog();
            // The alert gets both the error body that getErrorBody extracts and the status code.
            host2.showErrorResponse(ViewUtils.getErrorBody(this.response), response.code());
            final FragmentManager sp = activity.getSupportFragmentManager();
            host2.show(sp, null);
        }
        return Unit.INSTANCE;
    }
}
