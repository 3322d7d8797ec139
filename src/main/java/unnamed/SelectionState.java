package unnamed;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Static fields shared across the whole process. They are not saved and go back to their defaults
 * when the process restarts.
 */
public final class SelectionState
{
    public static int mode;
    public static int position;
    public static boolean enabled;
    public static boolean visible;
    public static String title;
    public static String label;
    public static int count;
    public static int maxItems;
    public static int columns;
    public static int width;
    public static int height;
    public static boolean multiSelect;
    public static ArrayList<String> selectedPaths=new ArrayList<String>();
    public static ArrayList<Uri> selectedUris=new ArrayList<Uri>();
}
