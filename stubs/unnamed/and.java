// Stand-in for an internal class of the Facebook Audience Network SDK: the screen density.
package unnamed;

import android.content.res.Resources;

public class and {
    public static float b = Resources.getSystem().getDisplayMetrics().density;
}
