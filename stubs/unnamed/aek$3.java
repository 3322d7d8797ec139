// Stand-in for an internal class of the Facebook Audience Network SDK: the touch listener of aek's video view.
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public class aek$3 implements View.OnTouchListener {
    public aek$3(aek controller) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
