/*
 * Holds process-wide static state and has no methods: counters, flags, strings, an index,
 * dimensions, and two lists of selected paths and URIs that start empty. Every reader and writer
 * shares the same copy.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class SelectionState
{
    public static int scannedImageCount;
    public static int albumImageCount;
    public static boolean enabled;
    public static boolean visible;
    public static String title;
    public static String coverUri;
    public static int albumIndex;
    public static int selectedCount;
    public static int titleCount;
    public static int width;
    public static int height;
    public static boolean multiSelect;
    public static ArrayList<String> selectedPaths=new ArrayList<String>();
    public static ArrayList<Uri> selectedUris=new ArrayList<Uri>();
}
