/*
 * Handles a fetched client-info response. When the request succeeded and the payload carries a
 * slug, it stores the slug and three URLs in the default SharedPreferences, then stamps the
 * retrieval time. The completion callback runs afterwards whatever the outcome, so callers can
 * rely on it firing once per run even when nothing is saved. The task never suspends, so invoke
 * finishes all work before returning.
 */
package app.tasks;

import android.content.SharedPreferences;

import ca.pridedor.android.library.models.ClientData;
import ca.pridedor.android.library.models.ClientInfo;
import ca.pridedor.android.library.viewControllers.MainLibActivity;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import android.preference.PreferenceManager;

import retrofit2.Response;

public final class ClientInfoSaveTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * The raw response whose success decides whether clientInfo is persisted; clientInfo itself is
     * passed separately and may be null.
     */
    public final Response<ClientInfo> response;
    public final ClientInfo clientInfo;
    public final Function0<Unit> onDone;
    public final MainLibActivity activity;

    public ClientInfoSaveTask(Response<ClientInfo> response, ClientInfo clientInfo, Function0<Unit> onDone, MainLibActivity mainLibActivity, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.clientInfo = clientInfo;
        this.onDone = onDone;
        this.activity = mainLibActivity;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return new ClientInfoSaveTask(this.response, this.clientInfo, this.onDone, this.activity, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        return new ClientInfoSaveTask(this.response, this.clientInfo, this.onDone, this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A non-2xx response, a null clientInfo, null data or a null slug each skip saving
        // entirely, and previously stored values stay untouched.
        if (this.response.isSuccessful()) {
            if (this.clientInfo != null) {
                ClientData data = this.clientInfo.getData();
                String slug = data != null ? data.getSlug() : null;
                if (slug != null) {
                    ClientData data2 = this.clientInfo.getData();
                    String slug2 = data2.getSlug();
                    String privacyPolicyUrl = data2.getPrivacyPolicyUrl();
                    String termsOfServiceUrl = data2.getTermsOfServiceUrl();
                    String shortLinkUrl = data2.getShortLinkUrl();
                    MainLibActivity mainLibActivity = this.activity;
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mainLibActivity);
                    preferences.getClass();
                    SharedPreferences.Editor editorEdit = preferences.edit();
                    // Each field is written only when non-null, so a response that omits, say, the
                    // short link URL keeps whatever URL was saved before rather than clearing it.
                    if (slug2 != null) {
                        editorEdit.putString("client_slug", slug2);
                    }
                    if (privacyPolicyUrl != null) {
                        editorEdit.putString("client_privacy_policy_url", privacyPolicyUrl);
                    }
                    if (termsOfServiceUrl != null) {
                        editorEdit.putString("client_terms_of_service_url", termsOfServiceUrl);
                    }
                    if (shortLinkUrl != null) {
                        editorEdit.putString("client_short_link_url", shortLinkUrl);
                    }
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, so later reads in this process see the new values without
                    // waiting.
                    editorEdit.apply();
                    SharedPreferences preferences2 = PreferenceManager.getDefaultSharedPreferences(mainLibActivity);
                    preferences2.getClass();
                    SharedPreferences.Editor editorEdit2 = preferences2.edit();
                    long jCurrentTimeMillis = System.currentTimeMillis();
                    // The timestamp is wall-clock milliseconds since the epoch. It is saved in a
                    // second edit after the fields, and only when the fields above were saved.
                    editorEdit2.putLong("client_info_retrieval_time", jCurrentTimeMillis);
                    editorEdit2.apply();
                    data2.getPrivacyPolicyUrl();
                    data2.getTermsOfServiceUrl();
                }
            }
        }
        // Runs on every path through the method, after any preference writes have been applied in
        // memory.
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
