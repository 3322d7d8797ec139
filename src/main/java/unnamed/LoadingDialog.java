package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Dialog that shows a spinner while the next screen is being prepared.
 */
public class LoadingDialog extends Dialog {

    /** The spinner view shown as the dialog's content; callers set a fresh one before show(). */
    public LoadingView indicator;

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        if (indicator != null) {
            setContentView(indicator);
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.show();
    }
}
