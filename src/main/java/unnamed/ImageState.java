package unnamed;

import android.net.Uri;

import java.util.ArrayList;

/**
 * Static state the screens hand to one another, and an item of the theme grid.
 */
public class ImageState {

    /** Theme-grid item: the name shown and the thumbnail's path under assets. */
    public String name;
    public String assetPath;

    public ImageState(String name, String assetPath) {
        this.name = name;
        this.assetPath = assetPath;
    }

    /** Packages that are locked, as last loaded from AppLockDb. */
    public static ArrayList<String> lockedApps;

    public static boolean isActive;
    public static boolean serviceFlag;
    public static boolean selectionMode;
    public static boolean themeApplyFlag;
    public static boolean patternFlag;
    public static boolean showApplyButton;

    /** Snapshot the pager opens at. */
    public static int selectedIndex;

    /* Crop hand-off to CropImageActivity: the picked image, whether it came from the
       gallery for a background, whether a crop is pending, and the key picture's name. */
    public static Uri imageUri;
    public static boolean pickedFromGallery;
    public static boolean cropPending;
    public static String cropTargetName;
    /** Background file name under Background/ that a background crop writes; null = every lock background. */
    public static String cropBackgroundFile;
}
