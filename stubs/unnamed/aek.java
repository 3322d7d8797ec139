// Stand-in for an internal class of the Facebook Audience Network SDK: the controller of the media view
// com.facebook.ads.DefaultMediaViewVideoRenderer; it holds no video.
package unnamed;

import android.content.Context;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewVideoRenderer;

public class aek {
    /** Told when the video is muted or unmuted. */
    public interface a {
        void a(boolean z);
    }

    /** Loads a video address and answers through aek$2. */
    public static class Loader {
        public void a(String url, aek$2 callback) {
        }
    }

    /** Logs the view. */
    public static class Logger {
        public void a() {
        }
    }

    public boolean f;
    public boolean g;
    public boolean h;
    public a e;
    public MediaView d;
    public all.a c;
    public final Loader a_3 = new Loader();
    public aes i;
    public final Logger b = new Logger();

    public aek(Context context, MediaViewVideoRenderer view) {
    }

    public void a() {
    }
}
