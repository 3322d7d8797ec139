package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the recovery question index and answer (the recovery email) in their own prefs file.
 */
public class SecurityPrefs {

    private static final String PREFS = "security_prefs";
    private static final String KEY_INDEX = "security_question_index";
    private static final String KEY_ANSWER = "security_answer";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getSecurityAnswer(Context context) {
        return prefs(context).getString(KEY_ANSWER, "");
    }

    public static void setSecurityAnswer(Context context, String answer) {
        prefs(context).edit().putString(KEY_ANSWER, answer).apply();
    }

    public static int getSecurityQuestionIndex(Context context) {
        return prefs(context).getInt(KEY_INDEX, 0);
    }

    /** A null index (nothing selected) clears the saved one. */
    public static void setSecurityQuestionIndex(Context context, Integer index) {
        if (index == null) {
            prefs(context).edit().remove(KEY_INDEX).apply();
        } else {
            prefs(context).edit().putInt(KEY_INDEX, index).apply();
        }
    }
}
