// Stand-in for an internal class of the Facebook Audience Network SDK: test tags for views; tagging does nothing here.
package unnamed;

import android.view.View;

public enum ams {
    INTERNAL_AD_CHOICES_ICON;

    public static void a(View view, ams tag) {
    }
}
