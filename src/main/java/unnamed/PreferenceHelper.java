/*
 * Gives static access to the "app_prefs" file. getInstance must run once before getString or
 * putString, because it is what sets the shared prefs field. getString returns "" for a missing
 * key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file for cached catalog data.
 */
public class PreferenceHelper {

    private static PreferenceHelper instance;
    private static SharedPreferences prefs;

    public static PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper();
        }
        // The field is rebound on every call, not just the first, and always from the application
        // context.
        prefs = context.getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        return instance;
    }

    public static String getString(String key) {
        return prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        // commit writes to disk synchronously before returning.
        prefs.edit().putString(key, value).commit();
    }
}
