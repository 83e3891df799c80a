/*
 * Coroutine body that records the app's version code in the default shared preferences and flags
 * an upgrade. It reads the installed version code and compares it with "last_version_code". On
 * first run it only stores the code; when the installed code is higher it stores the new code,
 * resets "apk_version_check_time" to 0 and sets "should_show_release_notes" to true. An equal or
 * lower code changes nothing, and a failure reading the package info ends the task with no writes.
 */
package app.tasks;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import ca.pridedor.android.library.viewControllers.MainLibActivity;

public final class VersionCheckTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainLibActivity $activity;

    public VersionCheckTask(MainLibActivity mainLibActivity, Continuation continuation) {
        super(2, continuation);
        this.$activity = mainLibActivity;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        VersionCheckTask task = new VersionCheckTask(this.$activity, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new VersionCheckTask(this.$activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        long versionCode;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MainLibActivity mainLibActivity = this.$activity;
        int defaultInt = MainLibActivity.DEFAULT_INT;
        try {
            // Flags 0 request no extra package data; only the version fields are needed.
            PackageInfo packageInfo = mainLibActivity.getPackageManager().getPackageInfo(mainLibActivity.getPackageName(), 0);
            // API 28 adds getLongVersionCode, which carries the major version in its upper 32
            // bits; older releases only have the int versionCode field.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return Unit.INSTANCE;
        }
        // The default preferences name opened with mode 0 (MODE_PRIVATE) is the same file that
        // PreferenceManager's default preferences use, so these keys are shared with any code
        // reading those preferences.
        SharedPreferences preferences = mainLibActivity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(mainLibActivity), 0);
        // getLong returns 0 when the key is absent, so 0 stands for a code never recorded.
        long lastVersionCode = preferences.getLong("last_version_code", 0L);
        // e.g. a first launch with installed code 42 stores 42 and raises no release-notes flag.
        if (lastVersionCode == 0) {
            SharedPreferences.Editor edit = mainLibActivity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(mainLibActivity), 0).edit();
            edit.putLong("last_version_code", versionCode);
            edit.apply();
        } else if (versionCode > lastVersionCode) {
            // Each of the three writes uses its own editor and apply; each is visible in memory at
            // once, and they are written to disk in the background.
            SharedPreferences.Editor edit2 = mainLibActivity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(mainLibActivity), 0).edit();
            edit2.putLong("last_version_code", versionCode);
            edit2.apply();
            SharedPreferences.Editor edit3 = mainLibActivity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(mainLibActivity), 0).edit();
            edit3.putLong("apk_version_check_time", 0L);
            edit3.apply();
            SharedPreferences.Editor edit4 = mainLibActivity.getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(mainLibActivity), 0).edit();
            edit4.putBoolean("should_show_release_notes", true);
            edit4.apply();
        }
        return Unit.INSTANCE;
    }
}
