package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.viyu.lockpattern.LockPatternView;
import com.viyu.lockpattern.LockpatternDotView;

import java.util.List;

/**
 * Pattern strings and the saved pattern. A pattern is the digits row*3+column of its cells in the
 * order drawn, e.g. "0124"; the saved one lives in the default prefs under "pattern".
 */
public class PatternUtils {

    public static String patternToString(List<LockPatternView.Cell> pattern) {
        StringBuilder s = new StringBuilder();
        for (LockPatternView.Cell cell : pattern) s.append(cell.row * 3 + cell.column);
        return s.toString();
    }

    public static String dotPatternToString(List<LockpatternDotView.Cell> pattern) {
        StringBuilder s = new StringBuilder();
        for (LockpatternDotView.Cell cell : pattern) s.append(cell.row * 3 + cell.column);
        return s.toString();
    }

    public static void savePattern(Context context, String pattern) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pattern", pattern).commit();
    }

    /** The saved pattern, or null when none was set. */
    public static String getSavedPattern(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pattern", null);
    }
}
