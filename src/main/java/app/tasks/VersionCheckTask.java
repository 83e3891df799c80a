package app.tasks;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;

import ca.pridedor.android.library.viewControllers.MainLibActivity;

/**
 * Records the installed version code. On an upgrade it also flags release notes and resets the
 * update check time.
 */
public final class VersionCheckTask extends cc.j_2 implements kc.p_2 {
    public final MainLibActivity $activity;

    public VersionCheckTask(MainLibActivity mainLibActivity, ac.e_2 continuation) {
        super(2, continuation);
        this.$activity = mainLibActivity;
    }

    @Override
    public final Object b(Object scope, Object continuation) {
        VersionCheckTask task = new VersionCheckTask(this.$activity, (ac.e_2) continuation);
        vb.n0_2 unit = vb.n0_2.a;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final ac.e_2 create(Object obj, ac.e_2 continuation) {
        return new VersionCheckTask(this.$activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        long versionCode;
        bc.a_2 suspended = bc.a_2.COROUTINE_SUSPENDED;
        p.a3_2.Y(obj);
        MainLibActivity mainLibActivity = this.$activity;
        int defaultInt = MainLibActivity.DEFAULT_INT;
        try {
            PackageInfo packageInfo = mainLibActivity.getPackageManager().getPackageInfo(mainLibActivity.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older devices read the int versionCode field.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return vb.n0_2.a;
        }
        SharedPreferences preferences = mainLibActivity.getSharedPreferences(y3.c_2.b(mainLibActivity), 0);
        long lastVersionCode = preferences.getLong("last_version_code", 0L);
        // A stored 0 means no earlier record, so a first install only saves the code and shows no
        // notes.
        if (lastVersionCode == 0) {
            SharedPreferences.Editor edit = mainLibActivity.getSharedPreferences(y3.c_2.b(mainLibActivity), 0).edit();
            edit.putLong("last_version_code", versionCode);
            edit.apply();
        } else if (versionCode > lastVersionCode) {
            SharedPreferences.Editor edit2 = mainLibActivity.getSharedPreferences(y3.c_2.b(mainLibActivity), 0).edit();
            edit2.putLong("last_version_code", versionCode);
            edit2.apply();
            // Each key uses its own editor and apply, so the three writes are separate rather than
            // one combined change.
            SharedPreferences.Editor edit3 = mainLibActivity.getSharedPreferences(y3.c_2.b(mainLibActivity), 0).edit();
            edit3.putLong("apk_version_check_time", 0L);
            edit3.apply();
            SharedPreferences.Editor edit4 = mainLibActivity.getSharedPreferences(y3.c_2.b(mainLibActivity), 0).edit();
            edit4.putBoolean("should_show_release_notes", true);
            edit4.apply();
        }
        return vb.n0_2.a;
    }
}
