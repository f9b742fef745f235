/*
 * Stores the server's app-list data in one SharedPreferences file and reads it back, using plain
 * keys: each AppConfig.FLAGS name as a boolean, "placement_" + placement name for ad unit ids, and
 * "app_" + index for each app's JSON text. saveSettings writes to the preferences it is passed
 * rather than the field, and sets the "settings_saved" marker that loadSettings checks before
 * building an AppConfig. find and getApps turn the stored strings back into AdUnit and ImageItem
 * objects.
 */
package app.calroren.photoframe.bannerphotoframe.utils;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps what the server's app list sent (settings, ad placements, apps) in the preferences.
 */
public class AdConfig {
    private final SharedPreferences preferences;

    public AdConfig(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void saveSettings(JSONObject settings, SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String flag : AppConfig.FLAGS) {
            // optBoolean gives false for a flag the server left out, so a missing flag is stored
            // as off.
            editor.putBoolean(flag, settings.optBoolean(flag));
        }
        editor.putString("startapp_id", settings.optString("startapp_id"));
        // Without share_link the value is null, which SharedPreferences.Editor treats as removing
        // the key.
        editor.putString("share_link", settings.has("share_link") ? settings.optString("share_link") : null);
        // A missing limit is stored as 0.
        editor.putInt("banner_rotation_limit", settings.optInt("banner_rotation_limit"));
        editor.putBoolean("settings_saved", true);
        editor.commit();
    }

    public void savePlacement(JSONObject placement) throws JSONException {
        preferences.edit().putString("placement_" + placement.getString("placement"), placement.getString("unit_id")).commit();
    }

    public void saveApp(JSONObject app, int index) {
        preferences.edit().putString("app_" + index, app.toString()).commit();
    }

    /**
     * Null until the server's settings have been saved once.
     */
    public AppConfig loadSettings() {
        return preferences.getBoolean("settings_saved", false) ? new AppConfig(preferences) : null;
    }

    public AdUnit find(String key) {
        String unitId = preferences.getString("placement_" + key, null);
        // Null means the placement was never saved; an empty id still yields an AdUnit, which
        // callers test for "".
        return unitId != null ? new AdUnit(unitId) : null;
    }

    public ArrayList<ImageItem> getApps() {
        ArrayList<ImageItem> apps = new ArrayList<>();
        // Indexes are read upward from 0 until the first missing key, so with app_0 and app_2 but
        // no app_1, only app_0 is returned.
        for (int i = 0; preferences.contains("app_" + i); i++) {
            try {
                JSONObject app = new JSONObject(preferences.getString("app_" + i, ""));
                apps.add(new ImageItem(app.getString("title"), app.getString("image")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return apps;
    }
}
