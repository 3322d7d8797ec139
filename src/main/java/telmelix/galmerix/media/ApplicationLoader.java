/*
 * Stores the application context and a main-thread Handler in static fields when the process
 * starts. Both stay null until onCreate runs.
 */
package telmelix.galmerix.media;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

public class ApplicationLoader extends Application {

    public static volatile Context context = null;
    public static volatile Handler mainHandler = null;

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        mainHandler = new Handler(context.getMainLooper());

    }
}
