/*
 * Builds the pattern-setup screen for one of two host activities, then toggles its controls as the
 * host reports state codes. The SetLockPatternActivity constructor inflates the line layout and
 * fills patternLock. The PatternLockWithBlackDot constructor inflates the dot layout, fills
 * lockpatternDotView, and also shows a clock, date and tip label in a bundled font. In both cases
 * the host becomes the pattern listener and the click listener of every button, so all input flows
 * back to it. The host must then call the state method that matches its constructor, because each
 * method drives only the view that constructor set.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viyu.lockpattern.LockPatternView;
import com.viyu.lockpattern.LockpatternDotView;
import com.viyu.lockpattern.SetLockPatternActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.PhotoAppLock.PatternLockWithBlackDot;
import belbezo.hidephotos.hidevideos.R;

public final class LockPatternSetup
{
    /**
     * Root layout that receives the background image loaded from external storage.
     */
    private LinearLayout rl=null;
    /**
     * Set only by the line constructor; it stays null in a dot instance.
     */
    public LockPatternView patternLock=null;
    /**
     * Set only by the dot constructor; it stays null in a line instance.
     */
    public LockpatternDotView lockpatternDotView=null;
    /**
     * Clock and date labels, filled only by the dot constructor and written once there, so they
     * show the time the screen was built.
     */
    TextView timeTextTime;
    TextView amPmTime;
    TextView dateText;
    /**
     * Both layouts have these buttons, and their ids are looked up in whichever layout the
     * constructor inflated.
     */
    private ImageView resetBtn=null,nextBtn=null,retryBtn=null;
    private ImageView processBtn=null;
    private ImageView cancelBtn=null;
    /**
     * Only one of activity and blackDotActivity is set, depending on which constructor ran.
     */
    private SetLockPatternActivity activity=null;

    private ImageView img_gallery=null;

    private PatternLockWithBlackDot blackDotActivity=null;

    /**
     * Only the dot constructor looks this up and gives it the font; a line instance leaves it
     * null.
     */
    TextView tipText=null;
    public LockPatternSetup(SetLockPatternActivity activity){
        this.activity=activity;
        // The window feature and fullscreen flags are set before setContentView because Android
        // rejects requestWindowFeature once content has been added.
        this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity.setContentView(R.layout.activity_set_lockpattern);
        this.patternLock=(LockPatternView)this.activity.findViewById(R.id.lock_pattern_view);
        retryBtn=(ImageView)this.activity.findViewById(R.id.retry);
        nextBtn=(ImageView)this.activity.findViewById(R.id.next);
        // The host activity receives every pattern event, and this class only reacts to the states
        // the host passes back.
        this.patternLock.setOnPatternListener(activity);
        processBtn=(ImageView)this.activity.findViewById(R.id.process_btn);
        processBtn.setOnClickListener(activity);
        cancelBtn=(ImageView)this.activity.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(activity);
        resetBtn=(ImageView)this.activity.findViewById(R.id.reset);
        rl=(LinearLayout)this.activity.findViewById(R.id.rl);
        // The line screen's background is lock8_bg.jpg in the app's folder under external storage;
        // BitmapFactory.decodeFile returns null when that file is missing or unreadable.
        BitmapDrawable bg = new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + this.activity.getPackageName() + "/Background/lock8_bg.jpg"));
        rl.setBackgroundDrawable(bg);
        img_gallery=(ImageView)this.activity.findViewById(R.id.gallery);
        resetBtn.setOnClickListener(activity);
        img_gallery.setOnClickListener(activity);
        retryBtn.setOnClickListener(activity);
        nextBtn.setOnClickListener(activity);

    }

    /**
     * Dot variant: it uses the same button wiring as the line constructor, plus the clock header
     * and tip text in the bundled font.
     */
    public LockPatternSetup(PatternLockWithBlackDot activity){
        this.blackDotActivity=activity;
        this.blackDotActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.blackDotActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.blackDotActivity.setContentView(R.layout.activity_pattern_lock_with_black_dot);
        this.lockpatternDotView=(LockpatternDotView)this.blackDotActivity.findViewById(R.id.lock_pattern_view);
        // The font is loaded from the app assets, and createFromAsset throws if that asset is
        // absent.
        Typeface tf = Typeface.createFromAsset(this.blackDotActivity.getAssets(), "fonts/AvenirLTStd-Medium.otf");
        timeTextTime = (TextView) this.blackDotActivity.findViewById(R.id.rnd_theme_txt_time);
        amPmTime = (TextView) this.blackDotActivity.findViewById(R.id.rnd_theme_txt_AM_PM);
        dateText = (TextView) this.blackDotActivity.findViewById(R.id.rnd_theme_txt_date);
        timeTextTime.setTypeface(tf);
        dateText.setTypeface(tf);
        amPmTime.setTypeface(tf);

        // The date uses the device locale, with the short weekday, full month name and two-digit
        // day.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat( "EEE, MMMM dd", Locale.getDefault());
        dateText.setText(dateFormat.format(date));
        Calendar currentTime = Calendar.getInstance();
        // hh gives a 12-hour clock and aa the AM/PM marker, which is uppercased, so at 14:05 the
        // labels read 02:05 and PM. Both formatters use the default locale.
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        String localTime = timeFormat.format(currentTime.getTime());
        SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
        String amPmTxt = amPmFormat.format(currentTime.getTime()).toUpperCase();
        timeTextTime.setText(localTime);
        amPmTime.setText(amPmTxt);
        this.tipText=(TextView)this.blackDotActivity.findViewById(R.id.tip_textview);
        this.tipText.setTypeface(tf);
        retryBtn=(ImageView)this.blackDotActivity.findViewById(R.id.retry);
        nextBtn=(ImageView)this.blackDotActivity.findViewById(R.id.next);
        this.lockpatternDotView.setOnPatternListener(activity);
        processBtn=(ImageView)this.blackDotActivity.findViewById(R.id.process_btn);
        processBtn.setOnClickListener(activity);
        cancelBtn=(ImageView)this.blackDotActivity.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(activity);
        resetBtn=(ImageView)this.blackDotActivity.findViewById(R.id.reset);
        img_gallery=(ImageView)this.blackDotActivity.findViewById(R.id.gallery);
        resetBtn.setOnClickListener(activity);
        img_gallery.setOnClickListener(activity);
        retryBtn.setOnClickListener(activity);
        nextBtn.setOnClickListener(activity);
        rl=(LinearLayout)this.blackDotActivity.findViewById(R.id.rl);
        // The dot screen loads lock9_bg.jpg instead of lock8_bg.jpg.
        BitmapDrawable bg = new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + this.blackDotActivity.getPackageName() + "/Background/lock9_bg.jpg"));
        rl.setBackgroundDrawable(bg);

    }

    /**
     * Only valid after the line-pattern constructor, since it drives patternLock. Unknown codes
     * change nothing. 105 and 109 enable the process button and lock the view. 101 and 106 disable
     * the button, reopen the view and clear its pattern.
     */
    @SuppressLint("WrongConstant")
    public final void applyPatternState(int state){
        switch(state) {

            case 105:
                this.processBtn.setEnabled(true);
                // Retry and next become visible, and cancel is set to GONE so it takes no layout
                // space.
                retryBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.GONE);
                this.disablePatternView();
                break;
            case 109:
                this.processBtn.setEnabled(true);
                this.disablePatternView();
                break;
            case 103:
                this.processBtn.setEnabled(false);
                break;
            case 101:
                this.processBtn.setEnabled(false);
                this.enablePatternView();
                this.patternLock.clearPattern();
                break;
            case 108:
                this.processBtn.setEnabled(false);
                break;
            case 106:
                this.processBtn.setEnabled(false);
                // Restores the drawing layout: next and retry leave, and process and cancel
                // return, undoing what 105 showed.
                nextBtn.setVisibility(View.GONE);
                processBtn.setVisibility(View.VISIBLE);
                retryBtn.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.VISIBLE);
                this.enablePatternView();
                this.patternLock.clearPattern();
                break;
            case 107:
                this.processBtn.setEnabled(false);
                break;
        }

    }

    /**
     * Dot counterpart of applyPatternState, valid only after the dot constructor because it drives
     * lockpatternDotView. The codes act as in applyPatternState except 103, which here also shows
     * cancel and hides retry. Unknown codes change nothing.
     */
    @SuppressLint("WrongConstant")
    public final void applyDotState(int state){
        switch(state) {

            case 105:
                this.processBtn.setEnabled(true);
                retryBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.VISIBLE);
                cancelBtn.setVisibility(View.GONE);
                // Disabling does not clear the drawn dots; in this class only 101 and 106 call
                // clearPattern.
                this.disableDotView();

                break;
            case 109:
                this.processBtn.setEnabled(true);
                this.disableDotView();
                break;
            case 103:
                this.processBtn.setEnabled(false);
                this.cancelBtn.setVisibility(View.VISIBLE);
                retryBtn.setVisibility(View.GONE);
                break;
            // 101 reopens and wipes the view without touching button visibility, unlike 106.
            case 101:
                this.processBtn.setEnabled(false);
                this.enableDotView();
                this.lockpatternDotView.clearPattern();
                break;
            case 108:
                this.processBtn.setEnabled(false);
                break;
            case 106:
                this.processBtn.setEnabled(false);
                nextBtn.setVisibility(View.GONE);
                processBtn.setVisibility(View.VISIBLE);
                retryBtn.setVisibility(View.GONE);
                cancelBtn.setVisibility(View.VISIBLE);
                this.enableDotView();
                this.lockpatternDotView.clearPattern();
                break;
            case 107:
                this.processBtn.setEnabled(false);
                break;
        }

    }

    /**
     * Each enable and disable helper only flips the view's enabled flag; the pattern helpers need
     * patternLock and the dot helpers need lockpatternDotView.
     */
    private void disablePatternView() {
        this.patternLock.setEnabled(false);
    }

    private void enablePatternView() {
        this.patternLock.setEnabled(true);
    }

    private void disableDotView() {
        this.lockpatternDotView.setEnabled(false);
    }

    private void enableDotView() {
        this.lockpatternDotView.setEnabled(true);
    }

}
