package unnamed;

import android.graphics.drawable.Drawable;

/** One launcher app of the app list: its label, package, icon and lock state. */
public class AppEntry {
    public String label;
    public String packageName;
    public Drawable icon;
    public boolean locked;

    public AppEntry(String label, String packageName, Drawable icon) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
    }
}
