/*
 * Coroutine body that turns the event-details feed response into UI on EventDetailsBottomSheet.
 * The HTTP code is mapped through AuthSession.Companion.toResponseStatus, and only the status with
 * ordinal 0 tries to parse; every other status shows an error dialog carrying the raw HTTP code. A
 * parsed Feed is stored in the sheet's feed field before showFeed is called, so showFeed finds it
 * there. Both error dialogs use the parent fragment manager and a listener, action 4 or 5, that
 * dismisses the sheet.
 */
package app.dashboard;

import kotlin.ResultKt;
import app.ui.enums.AuthSession;

import app.dialogs.SimpleAlertDialog;

import ca.pridedor.android.library.models.Feed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import androidx.fragment.app.FragmentManager;

import helpers.CoroutineHelpers;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import retrofit2.Response;

public final class FeedResponseHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response response;
    public final EventDetailsBottomSheet fragment;

    public FeedResponseHandler(Response response, EventDetailsBottomSheet fragment, Continuation completion) {
        super(2, completion);
        this.response = response;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        FeedResponseHandler action = (FeedResponseHandler) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new FeedResponseHandler(this.response, this.fragment, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The switch keys on the enum ordinal, so reordering the status constants changes which
        // branch runs.
        switch (AuthSession.Companion.toResponseStatus(this.response.code()).ordinal()) {
            case 0:
                try {
                    JsonObject feedJson = (JsonObject) this.response.body();
                    // A null body becomes an empty object, which has no feedItem and so ends in
                    // the code-10 dialog rather than a NullPointerException.
                    if (feedJson == null) {
                        feedJson = new JsonObject();
                    }
                    // Gson returns null for a missing member and throws ClassCastException for a
                    // member that is not an object; both reach the catch.
                    JsonObject feedItem = feedJson.getAsJsonObject("feedItem");
                    if (feedItem == null) {
                        throw new Exception("missing feedItem");
                    }
                    this.fragment.feed = new Gson().fromJson(feedItem, Feed.class);
                    this.fragment.showFeed();
                    // Both the try and the catch end in break, so case 0 never falls through into
                    // the default dialog.
                    break;
                } catch (Exception e) {
                    SimpleAlertDialog dialog = new SimpleAlertDialog();
                    EventDetailsClickListener listener = new EventDetailsClickListener(this.fragment, 4);
                    dialog.setErrorCode(10);
                    dialog.setPositiveListener(listener);
                    FragmentManager parentFragmentManager = this.fragment.getParentFragmentManager();
                    dialog.show(parentFragmentManager, null);
                    break;
                }
            default:
                {
                    SimpleAlertDialog dialog = new SimpleAlertDialog();
                    int code = this.response.code();
                    EventDetailsClickListener listener = new EventDetailsClickListener(this.fragment, 5);
                    dialog.setErrorCode(code);
                    dialog.setPositiveListener(listener);
                    FragmentManager parentFragmentManager = this.fragment.getParentFragmentManager();
                    dialog.show(parentFragmentManager, null);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
