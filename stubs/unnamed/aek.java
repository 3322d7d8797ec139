// Stand-in for an internal class of the Facebook Audience Network SDK: the controller of the media view
// com.facebook.ads.DefaultMediaViewVideoRenderer; it holds no video.
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewVideoRenderer;

public class aek {
    /** Told when the video is muted or unmuted. */
    public interface a {
        void a(boolean z);
    }

    /** Loads a video address and answers through a VideoLoadedCallback. */
    public static class Loader {
        public void a(String url, VideoLoadedCallback callback) {
        }
    }

    /** The video-loaded callback. */
    public static class VideoLoadedCallback {
        public VideoLoadedCallback(aek controller) {
        }
    }

    /** The touch listener of the video view. */
    public static class VideoTouchListener implements View.OnTouchListener {
        public VideoTouchListener(aek controller) {
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return false;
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
