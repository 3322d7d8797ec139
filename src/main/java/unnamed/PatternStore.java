package unnamed;

/**
 * The first drawing of a pattern being set, kept until it is confirmed.
 */
public class PatternStore {

    public String firstPattern;

    /** A pattern string (one digit a cell) of fewer than 4 cells is too short. */
    public static boolean isTooShort(String pattern) {
        return pattern == null || pattern.length() < 4;
    }
}
