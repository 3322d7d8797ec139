/*
 * Density is copied from the application context's display metrics when the class loads, so
 * ApplicationLoader.context must be set first; runOnUiThread posts work to ApplicationLoader's
 * shared main handler.
 */
package unnamed;

import android.content.res.Resources;

import telmelix.galmerix.media.ApplicationLoader;

public final class AndroidUtilities
{
    public static float density=1.0F;

    public static void runOnUiThread(Runnable runnable) {
        ApplicationLoader.mainHandler.post(runnable);
    }

    public static int getScreenWidth(){
        ApplicationLoader.context.getResources();
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    static {
        density = ApplicationLoader.context.getResources().getDisplayMetrics().density;
    }
}
