/*
 * Builds the unlock screen for four host activities and counts the wrong patterns they report. The
 * VerifyLockPatternActivity and LockPatternVerify constructors inflate the line layout and fill
 * patternLock. The LockPatternDot and VerifyLockPatternDot constructors inflate the dot layout and
 * fill lockpatternDotView. Each constructor reads snapshotMode from the default preferences, hides
 * the setup buttons and makes the host the pattern listener. The host then passes codes to the
 * handler that uses its own field. On 1002 that handler shows the wrong-pattern text, clears the
 * view and counts the failure, or opens CameraView once the count is reached and snapshotMode is
 * 0.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.viyu.lockpattern.LockPatternView;
import com.viyu.lockpattern.LockpatternDotView;
import com.viyu.lockpattern.VerifyLockPatternActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.PhotoAppLock.CameraView;
import belbezo.hidephotos.hidevideos.PhotoAppLock.ForgateAndResetPassword;
import belbezo.hidephotos.hidevideos.PhotoAppLock.LockPatternDot;
import belbezo.hidephotos.hidevideos.PhotoAppLock.LockPatternVerify;
import belbezo.hidephotos.hidevideos.PhotoAppLock.VerifyLockPatternDot;
import belbezo.hidephotos.hidevideos.R;

public final class LockPatternVerifier
{
    /**
     * These setup-only controls exist in both layouts, and every constructor hides them with GONE
     * so they take no space.
     */
    private ImageView processBtn=null;
    private ImageView cancelBtn=null;
    /**
     * Receives the messages the handlers write; every constructor assigns it.
     */
    private TextView tipText=null;
    /**
     * The clock and date labels exist only in the dot layout and are written once at construction.
     */
    TextView timeTextTime;
    TextView amPmTime;
    TextView dateText;
    /**
     * Only the two dot constructors set this; the line instances leave it null.
     */
    private LockpatternDotView lockpatternDotView=null;
    private ImageView resetBtn=null;
    private ImageView img_gallery=null;
    /**
     * Only one of activity, lockPatternVerify, lockPatternDot and verifyLockPatternDot is set, and
     * each handler reads one specific field.
     */
    public VerifyLockPatternActivity activity=null;
    private LinearLayout rl=null;
    /**
     * Set by the VerifyLockPatternActivity and LockPatternVerify constructors; the dot instances
     * leave it null.
     */
    private LockPatternView patternLock=null;
    /**
     * Set only by the LockPatternVerify constructor and read only by handlePatternFailureVerify.
     */
    private LockPatternVerify lockPatternVerify=null;
    private ImageView nextBtn=null;

    /**
     * Set only by the LockPatternDot constructor and read only by handlePatternFailureDotLock.
     */
    private LockPatternDot lockPatternDot=null;

    // initialize failedAttempts to zero
    int failedAttempts = 0;
    /**
     * The forgot-pattern button is looked up and shown only for the VerifyLockPatternActivity and
     * VerifyLockPatternDot hosts.
     */
    ImageView forgotPassBtn;
    /**
     * Read once per instance from the key snapshotss, with a default of 1; only the value 0 lets
     * the handlers open CameraView.
     */
    int snapshotMode;
    /**
     * These are the host's default preferences; a change to snapshotss made after construction is
     * not seen by this instance.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Set only by the VerifyLockPatternDot constructor; its forgot-button listener and
     * handlePatternFailureDot read it.
     */
    public VerifyLockPatternDot verifyLockPatternDot=null;

    /**
     * Line-layout verifier for VerifyLockPatternActivity. handleMessage works only with this host,
     * because that method reads activity.
     */
    @SuppressLint("WrongConstant")
    public LockPatternVerifier(final VerifyLockPatternActivity activity){
        this.activity=activity;
        prefs  = PreferenceManager. getDefaultSharedPreferences(this.activity);
        prefsEditor = prefs. edit();
        // A missing key gives 1, so the camera path stays off until 0 is stored.
        snapshotMode = prefs.getInt("snapshotss",1);
        // The window flags go before setContentView, as Android requires for requestWindowFeature.
        this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.activity.setContentView(R.layout.activity_set_lockpattern);
        this.patternLock=(LockPatternView)this.activity.findViewById(R.id.lock_pattern_view);
        this.patternLock.setOnPatternListener(activity);
        forgotPassBtn=(ImageView)this.activity.findViewById(R.id.forgotpass);
        forgotPassBtn.setVisibility(View.VISIBLE);
        // Leaves the unlock screen for ForgateAndResetPassword. The extra pattern_1 is 1 here and
        // 2 in the VerifyLockPatternDot constructor.
        forgotPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgot=new Intent(LockPatternVerifier.this.activity, ForgateAndResetPassword.class);
                forgot.putExtra("pattern_1","1");
                LockPatternVerifier.this.activity.startActivity(forgot);
                // finish closes the unlock screen, so going back from the reset screen does not
                // return here.
                LockPatternVerifier.this.activity.finish();
            }
        });
        processBtn=(ImageView)this.activity.findViewById(R.id.process_btn);
        processBtn.setVisibility(View.GONE);
        cancelBtn=(ImageView)this.activity.findViewById(R.id.cancel_btn);
        cancelBtn.setVisibility(View.GONE);
        this.tipText=(TextView)this.activity.findViewById(R.id.tip_textview);
        rl=(LinearLayout)this.activity.findViewById(R.id.rl);
        resetBtn=(ImageView)this.activity.findViewById(R.id.reset);
        img_gallery=(ImageView)this.activity.findViewById(R.id.gallery);
        resetBtn.setVisibility(View.GONE);
        img_gallery.setVisibility(View.GONE);
        nextBtn=(ImageView)this.activity.findViewById(R.id.next);
        nextBtn.setVisibility(View.GONE);
        // Line hosts load lock8_bg.jpg from the app folder on external storage and dot hosts load
        // lock9_bg.jpg; decodeFile returns null if the file is missing.
        BitmapDrawable bg = new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + this.activity.getPackageName() + "/Background/lock8_bg.jpg"));
        rl.setBackgroundDrawable(bg);
    }

    /**
     * Dot-layout verifier for LockPatternDot, paired with handlePatternFailureDotLock; it never
     * looks up the forgot-pattern button.
     */
    @SuppressLint("WrongConstant")
    public LockPatternVerifier(final LockPatternDot activity){
        this.lockPatternDot=activity;
        prefs  = PreferenceManager. getDefaultSharedPreferences(this.lockPatternDot);
        prefsEditor = prefs. edit();
        snapshotMode = prefs.getInt("snapshotss",1);
        this.lockPatternDot.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.lockPatternDot.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The dot layout uses the same button ids as the line layout, so the hiding code below
        // matches the line constructors.
        this.lockPatternDot.setContentView(R.layout.activity_pattern_lock_with_black_dot);
        this.lockpatternDotView=(LockpatternDotView)this.lockPatternDot.findViewById(R.id.lock_pattern_view);
        Typeface tf = Typeface.createFromAsset(this.lockPatternDot.getAssets(), "fonts/AvenirLTStd-Medium.otf");
        timeTextTime = (TextView) this.lockPatternDot.findViewById(R.id.rnd_theme_txt_time);
        amPmTime = (TextView) this.lockPatternDot.findViewById(R.id.rnd_theme_txt_AM_PM);
        dateText = (TextView) this.lockPatternDot.findViewById(R.id.rnd_theme_txt_date);
        timeTextTime.setTypeface(tf);
        dateText.setTypeface(tf);
        amPmTime.setTypeface(tf);

        // The date uses the device locale; hh:mm is a 12-hour clock and aa the uppercased AM/PM
        // marker, so 21:30 shows as 09:30 PM.
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat( "EEE, MMMM dd", Locale.getDefault());
        dateText.setText(dateFormat.format(date));
        Calendar currentTime = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        String localTime = timeFormat.format(currentTime.getTime());
        SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
        String amPmTxt = amPmFormat.format(currentTime.getTime()).toUpperCase();
        timeTextTime.setText(localTime);
        amPmTime.setText(amPmTxt);
        this.tipText=(TextView)this.lockPatternDot.findViewById(R.id.tip_textview);
        this.tipText.setTypeface(tf);
        this.lockpatternDotView.setOnPatternListener(activity);
        processBtn=(ImageView)this.lockPatternDot.findViewById(R.id.process_btn);
        processBtn.setVisibility(View.GONE);
        cancelBtn=(ImageView)this.lockPatternDot.findViewById(R.id.cancel_btn);
        cancelBtn.setVisibility(View.GONE);
        this.tipText=(TextView)this.lockPatternDot.findViewById(R.id.tip_textview);
        rl=(LinearLayout)this.lockPatternDot.findViewById(R.id.rl);
        resetBtn=(ImageView)this.lockPatternDot.findViewById(R.id.reset);
        img_gallery=(ImageView)this.lockPatternDot.findViewById(R.id.gallery);
        resetBtn.setVisibility(View.GONE);
        img_gallery.setVisibility(View.GONE);
        nextBtn=(ImageView)this.lockPatternDot.findViewById(R.id.next);
        nextBtn.setVisibility(View.GONE);
        BitmapDrawable bg = new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + this.lockPatternDot.getPackageName() + "/Background/lock9_bg.jpg"));
        rl.setBackgroundDrawable(bg);
    }

    /**
     * Line-layout verifier for LockPatternVerify, paired with handlePatternFailureVerify. Like the
     * LockPatternDot constructor, it never looks up the forgot-pattern button.
     */
    @SuppressLint("WrongConstant")
    public LockPatternVerifier(final LockPatternVerify activity){
        this.lockPatternVerify=activity;
        prefs  = PreferenceManager. getDefaultSharedPreferences(this.lockPatternVerify);
        prefsEditor = prefs. edit();
        snapshotMode = prefs.getInt("snapshotss",1);
        this.lockPatternVerify.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.lockPatternVerify.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.lockPatternVerify.setContentView(R.layout.activity_set_lockpattern);
        this.patternLock=(LockPatternView)this.lockPatternVerify.findViewById(R.id.lock_pattern_view);
        this.patternLock.setOnPatternListener(activity);
        processBtn=(ImageView)this.lockPatternVerify.findViewById(R.id.process_btn);
        processBtn.setVisibility(View.GONE);
        cancelBtn=(ImageView)this.lockPatternVerify.findViewById(R.id.cancel_btn);
        cancelBtn.setVisibility(View.GONE);
        this.tipText=(TextView)this.lockPatternVerify.findViewById(R.id.tip_textview);
        resetBtn=(ImageView)this.lockPatternVerify.findViewById(R.id.reset);
        nextBtn=(ImageView)this.lockPatternVerify.findViewById(R.id.next);
        nextBtn.setVisibility(View.GONE);
        img_gallery=(ImageView)this.lockPatternVerify.findViewById(R.id.gallery);
        resetBtn.setVisibility(View.GONE);
        img_gallery.setVisibility(View.GONE);
        // The bitmap is decoded before rl is found, which is harmless because nothing reads rl in
        // between.
        BitmapDrawable bg = new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + this.lockPatternVerify.getPackageName() + "/Background/lock8_bg.jpg"));
        rl=(LinearLayout)this.lockPatternVerify.findViewById(R.id.rl);
        rl.setBackgroundDrawable(bg);
    }

    /**
     * Dot-layout verifier for VerifyLockPatternDot, paired with handlePatternFailureDot, and it
     * shows the forgot-pattern button.
     */
    @SuppressLint("WrongConstant")
    public LockPatternVerifier(final VerifyLockPatternDot activity){
        this.verifyLockPatternDot=activity;
        prefs  = PreferenceManager. getDefaultSharedPreferences(this.verifyLockPatternDot);
        prefsEditor = prefs. edit();
        snapshotMode = prefs.getInt("snapshotss",1);
        this.verifyLockPatternDot.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.verifyLockPatternDot.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.verifyLockPatternDot.setContentView(R.layout.activity_pattern_lock_with_black_dot);

        forgotPassBtn=(ImageView)this.verifyLockPatternDot.findViewById(R.id.forgotpass);
        forgotPassBtn.setVisibility(View.VISIBLE);
        forgotPassBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent forgot=new Intent(LockPatternVerifier.this.verifyLockPatternDot, ForgateAndResetPassword.class);
                // The value 2 marks this dot host; the line host sends 1.
                forgot.putExtra("pattern_1","2");
                LockPatternVerifier.this.verifyLockPatternDot.startActivity(forgot);
                LockPatternVerifier.this.verifyLockPatternDot.finish();
            }
        });


        Typeface tf = Typeface.createFromAsset(this.verifyLockPatternDot.getAssets(), "fonts/AvenirLTStd-Medium.otf");
        timeTextTime = (TextView) this.verifyLockPatternDot.findViewById(R.id.rnd_theme_txt_time);
        amPmTime = (TextView) this.verifyLockPatternDot.findViewById(R.id.rnd_theme_txt_AM_PM);
        dateText = (TextView) this.verifyLockPatternDot.findViewById(R.id.rnd_theme_txt_date);
        timeTextTime.setTypeface(tf);
        dateText.setTypeface(tf);
        amPmTime.setTypeface(tf);

        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat( "EEE, MMMM dd", Locale.getDefault());
        dateText.setText(dateFormat.format(date));
        Calendar currentTime = Calendar.getInstance();
        SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
        String localTime = timeFormat.format(currentTime.getTime());
        SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
        String amPmTxt = amPmFormat.format(currentTime.getTime()).toUpperCase();
        timeTextTime.setText(localTime);
        amPmTime.setText(amPmTxt);
        this.tipText=(TextView)this.verifyLockPatternDot.findViewById(R.id.tip_textview);
        this.tipText.setTypeface(tf);
        this.lockpatternDotView=(LockpatternDotView)this.verifyLockPatternDot.findViewById(R.id.lock_pattern_view);
        this.lockpatternDotView.setOnPatternListener(activity);

        processBtn=(ImageView)this.verifyLockPatternDot.findViewById(R.id.process_btn);
        processBtn.setVisibility(View.GONE);
        cancelBtn=(ImageView)this.verifyLockPatternDot.findViewById(R.id.cancel_btn);
        cancelBtn.setVisibility(View.GONE);
        this.tipText=(TextView)this.verifyLockPatternDot.findViewById(R.id.tip_textview);
        rl=(LinearLayout)this.verifyLockPatternDot.findViewById(R.id.rl);
        resetBtn=(ImageView)this.verifyLockPatternDot.findViewById(R.id.reset);
        img_gallery=(ImageView)this.verifyLockPatternDot.findViewById(R.id.gallery);
        resetBtn.setVisibility(View.GONE);
        img_gallery.setVisibility(View.GONE);
        nextBtn=(ImageView)this.verifyLockPatternDot.findViewById(R.id.next);
        nextBtn.setVisibility(View.GONE);
        BitmapDrawable bg = new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + this.verifyLockPatternDot.getPackageName() + "/Background/lock9_bg.jpg"));
        rl.setBackgroundDrawable(bg);
    }

    /**
     * Handler for the VerifyLockPatternActivity host. Code 1001 only sets the tip, code 1002
     * counts a wrong try, and any other code does nothing. It needs activity and patternLock, so
     * only that host's instance can use it.
     */
    public final void handleMessage(int reference){
        switch (reference)
        {
            // 1001 writes the confirm message and leaves the pattern and the counter untouched.
            case 1001:
                this.tipText.setText("Conform Pattern !!!");
                break;

            case 1002:
                // failedAttempts counts the wrong tries already recorded. With snapshotMode 0, the
                // first three wrong patterns raise it to 3 and the fourth opens CameraView
                // instead. With snapshotMode 1 this branch never runs and the counter only grows.
                if(snapshotMode==0 && failedAttempts>=3) {
                    // The reset makes the count start again from zero if this instance receives
                    // more codes.
                    failedAttempts=0;
                    Intent camera=new Intent(activity,CameraView.class);
                    // Request code 999 tags the CameraView launch, and the host finishes right
                    // after starting it.
                    activity.startActivityForResult(camera,999);
                    activity.finish();
                    tipText.setText("Wromg Pattern!!!");
                    return;
                }
                this.tipText.setText("Wromg Pattern!!!");
                // Clears the pattern after every wrong try that does not open the camera.
                this.patternLock.clearPattern();
                // The count rises after the tip and the clear, so the check above sees only
                // earlier wrong tries, not this one.
                failedAttempts++;
                break;
            default:
                return;
        }
    }


    /**
     * Same wrong-try rule for the LockPatternVerify host, using lockPatternVerify and patternLock.
     * Only code 1002 does anything, and there is no 1001 case.
     */
    public final void handlePatternFailureVerify(int reference){
        switch (reference)
        {
            case 1002:
                // With snapshotMode 0 the fourth wrong try opens CameraView; the first three only
                // update the tip, clear patternLock and raise the counter.
                if(snapshotMode==0 && failedAttempts>=3) {
                    failedAttempts=0;
                    Intent camera=new Intent(lockPatternVerify,CameraView.class);
                    lockPatternVerify.startActivityForResult(camera,999);
                    tipText.setText("Wromg Pattern!!!");
                    lockPatternVerify.finish();
                    return;
                }
                this.tipText.setText("Wromg Pattern!!!");
                this.patternLock.clearPattern();
                failedAttempts++;
                break;

             default:
                return;
        }
    }

    /**
     * Same rule for the VerifyLockPatternDot host. It clears lockpatternDotView instead of
     * patternLock.
     */
    public final void handlePatternFailureDot(int reference){
        switch (reference)
        {
            case 1002:
                // As in the other handlers, the check uses the count from before this try, so
                // CameraView opens on the fourth wrong try this instance records.
                if(snapshotMode==0 && failedAttempts>=3) {
                    failedAttempts=0;
                    Intent camera=new Intent(verifyLockPatternDot,CameraView.class);
                    verifyLockPatternDot.startActivityForResult(camera,999);
                    verifyLockPatternDot.finish();
                    tipText.setText("Wromg Pattern!!!");
                    return;
                }
                this.tipText.setText("Wromg Pattern!!!");
                this.lockpatternDotView.clearPattern();
                failedAttempts++;
                break;

            default:
                return;
        }
    }
    /**
     * Same rule for the LockPatternDot host, using lockPatternDot and its dot view.
     */
    public final void handlePatternFailureDotLock(int reference){
        switch (reference)
        {
            case 1002:
                // The threshold is the same here: with snapshotMode 0, three recorded failures
                // make the next one trigger the camera.
                if(snapshotMode==0 && failedAttempts>=3) {
                    failedAttempts=0;
                    Intent camera=new Intent(lockPatternDot,CameraView.class);
                    lockPatternDot.startActivityForResult(camera,999);
                    tipText.setText("Wromg Pattern!!!");
                    lockPatternDot.finish();
                    return;
                }
                this.tipText.setText("Wromg Pattern!!!");
                // The dot view is cleared because this host never gets a patternLock.
                this.lockpatternDotView.clearPattern();
                failedAttempts++;
                break;

             default:
                return;
        }
    }
}
