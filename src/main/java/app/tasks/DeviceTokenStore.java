/*
 * Coroutine body that stamps the current wall-clock time into the app's default shared preferences
 * under the key device_token_sent_time. The activity is used only as a Context. Each run replaces
 * the earlier value, and nothing is read back here.
 */
package app.tasks;

import kotlin.ResultKt;
import android.content.Context;
import android.content.SharedPreferences;

import ca.pridedor.android.library.viewControllers.DashboardActivity2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import android.preference.PreferenceManager;

public final class DeviceTokenStore extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

    public final DashboardActivity2 activity;

    public DeviceTokenStore(DashboardActivity2 activity, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((DeviceTokenStore) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // The new instance keeps the same activity so that invoke can run it.
        return new DeviceTokenStore(activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);

        Context context = activity;
        // Resolves the same file name that PreferenceManager.getDefaultSharedPreferences uses, so
        // code that reads the default preferences sees this value.
        String preferencesName = PreferenceManager.getDefaultSharedPreferencesName(context);

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences token = context.getSharedPreferences(preferencesName, 0);

        SharedPreferences.Editor tokenPref = token.edit();

        // Milliseconds since the Unix epoch, stored as a long.
        tokenPref.putLong("device_token_sent_time", System.currentTimeMillis());

        // apply updates the in-memory map at once and writes the file in the background, so this
        // coroutine never waits on disk.
        tokenPref.apply();

        return Unit.INSTANCE;
    }
}
