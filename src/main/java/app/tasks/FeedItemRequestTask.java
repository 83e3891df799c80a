/*
 * Finishes loading a single feed item for the article viewer after the network call has returned.
 * It dismisses the loading dialog and maps the HTTP code to a status. It then either parses the
 * body into a Feed, populates the views and calls the completion callback, or shows one of three
 * alert dialogs. Only the parse-and-populate path calls onDone; every error path leaves it
 * uncalled and instead attaches a listener to the dialog.
 */
package app.tasks;

import androidx.fragment.app.FragmentManager;

import app.ui.enums.AuthSession;
import app.dialogs.LoadingDialogFragment;
import app.dialogs.SimpleAlertDialog;
import app.ui.callbacks.ArticleViewerClickHandler;
import ca.pridedor.android.library.models.Feed;
import ca.pridedor.android.library.viewControllers.ArticleViewerActivity;
import ca.pridedor.android.ochapowace.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import utils.ViewUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Response;

public final class FeedItemRequestTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ArticleViewerActivity activity;
    public final String feedId;
    public final Function0<Unit> onDone;
    public final Response<JsonObject> response;

    public FeedItemRequestTask(ArticleViewerActivity activity, Response<JsonObject> response, Function0<Unit> onDone, String feedId, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.response = response;
        this.onDone = onDone;
        this.feedId = feedId;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new FeedItemRequestTask(this.activity, this.response, this.onDone, this.feedId, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new FeedItemRequestTask(this.activity, this.response, this.onDone, this.feedId, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Dismissed before any branch, so the spinner closes whether the request succeeded, failed
        // or returned a removed item; null means none is showing.
        LoadingDialogFragment loadingDialogFragment = this.activity.loadingDialog;
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismissWithAnimation();
        }
        AuthSession.Companion companion = AuthSession.Companion;
        int iCode = this.response.code();
        companion.getClass();
        int i = AuthSession.Companion.toResponseStatus(iCode).ordinal();
        // status 0 is success; status 3 means the feed item was removed
        if (i == 0) {
            try {
                JsonObject jsonObjectBody = this.response.body();
                // A null body is treated as an empty object, so it reaches the missing-key check
                // below instead of throwing NullPointerException directly; both cases end in the
                // catch block.
                JsonObject feedItemJson = (jsonObjectBody == null ? new JsonObject() : jsonObjectBody).getAsJsonObject("feedItem");
                if (feedItemJson == null) {
                    throw new Exception();
                }
                // Gson maps the nested object onto Feed fields; the getClass call after it turns a
                // null result into a NullPointerException that the catch below handles.
                Object gsonCallResult = new Gson().fromJson(feedItemJson, Feed.class);
                gsonCallResult.getClass();
                this.activity.feed = (Feed) gsonCallResult;
                this.activity.populateViews();
                this.onDone.invoke();
            } catch (Exception e) {
                SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
                ArticleViewerClickHandler retryHandler = new ArticleViewerClickHandler(this.activity, 3);
                simpleAlertDialog.setErrorCode(10);
                simpleAlertDialog.setPositiveListener(retryHandler);
                FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
                fragmentManager.getClass();
                simpleAlertDialog.show(fragmentManager, null);
            }
        } else if (i != 3) {
            SimpleAlertDialog simpleAlertDialog2 = new SimpleAlertDialog();
            JsonObject errorBodyError = ViewUtils.errorBody(this.response);
            int responseCode = this.response.code();
            ActivityResultClickListener lambdaFunc = new ActivityResultClickListener(this.activity, this.feedId, 0);
            simpleAlertDialog2.applyResponseError(errorBodyError, responseCode, lambdaFunc);
            FragmentManager fragmentManager2 = this.activity.getSupportFragmentManager();
            fragmentManager2.getClass();
            simpleAlertDialog2.show(fragmentManager2, null);
        } else {
            SimpleAlertDialog simpleAlertDialog3 = new SimpleAlertDialog();
            simpleAlertDialog3.setSuccess(false);
            simpleAlertDialog3.setTitleRes(R.string.alert_message_liked_feed_removed);
            ActivityResultClickListener lambdaFunc2 = new ActivityResultClickListener(this.activity, this.feedId, 1);
            simpleAlertDialog3.setPositiveRes(R.string.alert_button_ok);
            simpleAlertDialog3.setPositiveListener(lambdaFunc2);
            simpleAlertDialog3.setCancelable(false);
            FragmentManager fragmentManager3 = this.activity.getSupportFragmentManager();
            fragmentManager3.getClass();
            simpleAlertDialog3.show(fragmentManager3, null);
        }
        return Unit.INSTANCE;
    }
}
