/*
 * Decides once, at construction, whether Firebase data collection is on for one named app, and
 * keeps the answer in a final flag. It checks that app's own shared preferences first, then the
 * package's manifest meta-data, and ends at true when neither holds the key.
 */
package app.firebase.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.firebase.common.DataCollectionDefaults;

public class DataCollectionSettings {

    public final boolean dataCollectionEnabled;

    public DataCollectionSettings(Context context, String appName, DataCollectionDefaults dataCollectionDefaults) {
        // Device-protected storage lets these preferences be read even before the user unlocks the
        // device.
        Context storageContext = context.createDeviceProtectedStorageContext();
        // The file name includes appName, so each named app keeps its own setting.
        SharedPreferences prefs = storageContext.getSharedPreferences("com.google.firebase.common.prefs:" + appName, Context.MODE_PRIVATE);
        boolean enabled = true;
        // A stored preference wins over the manifest meta-data default
        if (prefs.contains("firebase_data_collection_default_enabled")) {
            enabled = prefs.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager pm = storageContext.getPackageManager();
                if (pm != null) {
                    // The metaData bundle is only filled in when GET_META_DATA is passed.
                    ApplicationInfo appInfo = pm.getApplicationInfo(storageContext.getPackageName(), PackageManager.GET_META_DATA);
                    // If the bundle or the key is missing, enabled stays at true.
                    if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        enabled = appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
                // An unknown package name also falls back to enabled.
                enabled = true;
            }
        }
        this.dataCollectionEnabled = enabled;
    }
}
