// Stand-in for an internal class of the Facebook Audience Network SDK: the video view.
package unnamed;

import android.content.Context;
import android.view.View;

public class all extends View {
    /** Told when the video view inflates its implementation. */
    public interface a {
    }

    public all(Context context) {
        super(context);
    }

    public void setViewImplInflationListener(a listener) {
    }
}
