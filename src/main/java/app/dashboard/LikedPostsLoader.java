/*
 * Coroutine body that handles the response to a request for the user's liked posts on the
 * dashboard. On a status mapped to SUCCESS, it reads the likes object from the body, stores it as
 * JSON in the default shared preferences, replaces the fragment's likes map and tells onSuccess
 * whether that map changed. On any other status, it calls onFailure if one was given, and
 * otherwise shows an alert carrying the status code. invoke runs a fresh copy made by create.
 */
package app.dashboard;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.content.SharedPreferences;

import app.ui.enums.ApiResultKind;
import app.ui.enums.AuthSession;
import app.dialogs.SimpleAlertDialog;
import helpers.CoroutineHelpers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Response;

public final class LikedPostsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Response<JsonObject> $response;
    public final DashboardFragment fragment;
    /**
     * Receives a Boolean that is true when the loaded likes differ from the fragment's previous
     * ones.
     */
    public final kotlin.jvm.functions.Function1 onSuccess;
    /**
     * Optional; when null, a failure falls back to the error alert.
     */
    public final Function0 onFailure;

    public LikedPostsLoader(Response<JsonObject> response, DashboardFragment dashboardFragment, kotlin.jvm.functions.Function1 consumer, Function0 action, Continuation continuation) {
        super(2, continuation);
        this.$response = response;
        this.fragment = dashboardFragment;
        this.onSuccess = consumer;
        this.onFailure = action;
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((LikedPostsLoader) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LikedPostsLoader(this.$response, this.fragment, this.onSuccess, this.onFailure, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A missing body is treated as an empty object, so the likes lookup finds nothing instead
        // of failing.
        JsonObject body = this.$response.body();
        if (body == null) {
            body = new JsonObject();
        }
        // Only a status mapped to SUCCESS takes case 1; every other kind falls to default.
        ApiResultKind responseStatus = AuthSession.Companion.toResponseStatus(this.$response.code());
        switch (responseStatus == ApiResultKind.SUCCESS ? 1 : 0) {
            case 1:
                JsonObject asJsonObject = body.getAsJsonObject("likes");
                if (asJsonObject == null) {
                    asJsonObject = new JsonObject();
                }
                // Decoded into a raw HashMap; an absent likes object yields an empty map.
                HashMap likesMap = new Gson().fromJson(asJsonObject, new HashMap().getClass());
                // Example: a previous map equal to the loaded one gives false. A null previous map
                // with an empty load also gives false, and a null previous map with any entry
                // gives true.
                HashMap hashMap = this.fragment.getLikes();
                // Without earlier likes, any loaded like counts as a change
                boolean changed = hashMap == null ? !likesMap.isEmpty() : !hashMap.equals(likesMap);
                Context requireContext = this.fragment.requireContext();
                SharedPreferences sharedPreferences = requireContext.getSharedPreferences(android.preference.PreferenceManager.getDefaultSharedPreferencesName(requireContext), 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The raw likes JSON is stored, not the decoded map; apply writes it
                // asynchronously.
                editor.putString("saved_liked_post_ids", asJsonObject.toString());
                editor.apply();
                // The fragment's map is replaced before onSuccess runs, so the callback already
                // sees the new likes.
                this.fragment.setLikes(likesMap);
                this.onSuccess.invoke(Boolean.valueOf(changed));
                break;
            default:
                Function0 action = this.onFailure;
                if (action != null) {
                    action.invoke();
                    break;
                } else {
                    // The alert is taken from the fragment rather than created here, then given
                    // the status code and shown on the activity's fragment manager.
                    SimpleAlertDialog value = (SimpleAlertDialog) this.fragment.getLazyTagAdapter().getValue();
                    value.setErrorCode(this.$response.code());
                    androidx.fragment.app.FragmentManager fragmentManager = this.fragment.requireActivity().getSupportFragmentManager();
                    value.show(fragmentManager, (String) null);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
