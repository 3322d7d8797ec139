/*
 * Shows a full-screen PIN lock as a system overlay window, and sends the user to the home screen
 * and stops itself once the stored code is entered. onCreate reads the lock_theme preference and
 * builds one of two keypad kinds: image-button keypads for themes 0, 1, 8, 9 and any other value,
 * or a keypad of picture tiles, filled from thumbnail files in external storage, for theme 2. Both
 * keypads append into the shared enteredPin string and enteredDigits list, and updateDots mirrors
 * the code length on four toggle dots. A forgot-password panel shows the stored code once the
 * saved security answer is typed. onDestroy removes the overlay, and the pattern callbacks compare
 * a drawn pattern with the saved one and unlock the same way.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.viyu.lockpattern.LockPatternView;
import com.viyu.lockpattern.LockpatternDotView;
import com.viyu.lockpattern.VerifyLockPatternActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import belbezo.hidephotos.hidevideos.R;
import unnamed.PatternUtils;
import unnamed.CallStateListener;

/**
 * Implementing the click and both pattern listener interfaces lets the service instance itself be
 * handed to the backspace and clear buttons and to pattern views, so every handler reads and
 * writes the same enteredPin, enteredDigits and dot fields.
 */
public class HomeLockService extends Service implements View.OnClickListener, LockPatternView.OnPatternListener, LockpatternDotView.OnPatternListener {

    /**
     * Static so other components can read it without a reference to the service instance; this
     * class declares it but does not assign it.
     */
    public static boolean isRunning = false;
    /**
     * Set to true when the picture-tile theme (2) is built in onCreate. Being static, the value
     * outlives this service instance, because nothing here sets it back to false.
     */
    public static boolean faceThemeActive = false;
    /**
     * Copied from the "lock_theme" preference at the start of onCreate, defaulting to 0, and used
     * there to pick the layout; 0, 8, 9 and any unlisted value get the round layout, 1 the layout
     * without round buttons, and 2 the picture-tile layout.
     */
    public static int lockTheme;
    /**
     * Built with this service as its argument and registered with the telephony manager for
     * call-state changes in onCreate, so call events reach it while the lock is shown.
     */
    CallStateListener callStateListener;
    LinearLayout dotsLayout;
    LinearLayout dateLayout;
    TextView forgotPassText;
    LinearLayout mainLockScreen;
    LinearLayout forgotPassLayout;
    ImageView passLayBack;
    ImageView resetButton;
    EditText answerEditText;
    /**
     * Default shared preferences again, kept separately so the reset listeners can read the
     * "answer" entry at click time rather than at creation time; an answer changed after onCreate
     * is therefore still honoured.
     */
    SharedPreferences defaultPrefs;
    Button passDoneButton;
    TextView currentPassText;
    LinearLayout passwordDoneLayout;
    SharedPreferences.Editor prefsEditor;
    EditText passwordEditText;
    SharedPreferences preferences;
    TextView dateText;
    TextView timeText;
    TextView amPmText;
    Bitmap hexBitmap;
    Bitmap thumbBitmap;
    String zeroThumbPath;
    String oneThumbPath;
    TextView eightText;
    TextView nineText;
    ImageButton backspaceImageButton;
    TelephonyManager telephonyManager;
    ToggleButton dot1Toggle;
    ToggleButton dot2Toggle;
    ToggleButton dot3Toggle;
    ToggleButton dot4Toggle;
    TextView titleText;
    WindowManager windowManager;
    private BitmapFactory.Options decodeOptions;
    String twoThumbPath;
    String threeThumbPath;
    String fourThumbPath;
    String fiveThumbPath;
    String sixThumbPath;
    String sevenThumbPath;
    String eightThumbPath;
    String nineThumbPath;
    /**
     * Root view of the overlay window. onCreate inflates it and passes it to addView, and
     * onDestroy removes exactly this reference, so replacing it after addView would leave the
     * shown window unreachable for removal.
     */
    View lockView;
    /**
     * Stored code the typed PIN is compared against with a plain string equals. It is read in
     * onCreate and, for most themes, read again inside setupViews, so the value in use is the last
     * one read.
     */
    String password;
    SharedPreferences appPrefs;
    RelativeLayout rootLayout;
    Animation shakeAnimation;
    /**
     * Read from the "snapshotss" preference while the overlay is built; the theme 2 branch reads
     * it through preferences instead of appPrefs, which both point at the default preference file.
     */
    int snapshotCount;
    TextView zeroDigitText;
    TextView oneDigitText;
    TextView twoDigitText;
    TextView threeDigitText;
    TextView fourDigitText;
    TextView fiveDigitText;
    TextView sixDigitText;
    TextView sevenDigitText;
    File backgroundFile;
    SharedPreferences.Editor settingsEditor;
    File zeroThumbFile;
    File oneThumbFile;
    File twoThumbFile;
    File threeThumbFile;
    File fourThumbFile;
    File fiveThumbFile;
    File sixThumbFile;
    File sevenThumbFile;
    File eightThumbFile;
    File nineThumbFile;
    /**
     * Read from the "homelock" preference in the button-keypad branches; the theme 2 branch leaves
     * it at false.
     */
    boolean homeLockEnabled;
    ImageButton clearButton;
    ImageButton backspaceButton;
    LayoutInflater layoutInflater;
    int lockMode = 0;
    /**
     * Click handler for the ten image buttons of the button-keypad themes. Each press grows the
     * code by one digit, refreshes the dots and, once four digits are present, either unlocks or
     * resets the entry.
     */
    View.OnClickListener digitClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            // Each case appends the pressed digit to enteredPin and to enteredDigits and then
            // rewrites the disabled edit text from enteredPin, keeping all three the same length;
            // pressing 1, 5, 9 gives pin "159", list [1, 5, 9] and edit text "159". A view id
            // outside these ten cases changes nothing but still reaches the dot update and length
            // check below.
            switch (view.getId()) {
                case R.id.ib_eight:
                    HomeLockService.this.enteredDigits.add("8");
                    HomeLockService.this.enteredPin += "8";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.ib_five:
                    HomeLockService.this.enteredDigits.add("5");
                    HomeLockService.this.enteredPin += "5";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.ib_four:
                    HomeLockService.this.enteredDigits.add("4");
                    HomeLockService.this.enteredPin += "4";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.ib_nine:
                    HomeLockService.this.enteredDigits.add("9");
                    HomeLockService.this.enteredPin += "9";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.ib_one:
                    HomeLockService.this.enteredDigits.add("1");
                    HomeLockService.this.enteredPin += "1";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.ib_seven:
                    HomeLockService.this.enteredDigits.add("7");
                    HomeLockService.this.enteredPin += "7";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.ib_six:
                    HomeLockService.this.enteredDigits.add("6");
                    HomeLockService.this.enteredPin += "6";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.ib_three:
                    HomeLockService.this.enteredDigits.add("3");
                    HomeLockService.this.enteredPin += "3";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.ib_two:
                    HomeLockService.this.enteredDigits.add("2");
                    HomeLockService.this.enteredPin += "2";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                // Zero appends to the string before the list, unlike the other digits, but both
                // updates finish before the edit text is rewritten, so the order has no visible
                // effect.
                case R.id.ib_zero:
                    HomeLockService.this.enteredPin += "0";
                    HomeLockService.this.enteredDigits.add("0");
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
            }
            // Refreshing the dots before the length check lights the fourth dot even when the code
            // turns out wrong, so the user sees four filled dots while the shake plays.
            HomeLockService.this.updateDots();
            // Four digits entered: go home on a match, otherwise reset and shake the dots
            if (HomeLockService.this.passwordEditText.getText().length() == 4) {
                // The test requires exactly four characters in the edit text and an exact match,
                // so only a stored code of exactly four characters can unlock through the keypad.
                // With a stored "2580", pressing 2, 5, 8, 0 matches and unlocks, while 2, 5, 8, 1
                // falls through to the reset below.
                if (HomeLockService.this.passwordEditText.getText().toString().equals(HomeLockService.this.password)) {
                    // An ACTION_MAIN intent in the HOME category starts whatever home screen the
                    // device uses, leaving the user on the launcher instead of the app behind the
                    // overlay.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    // A service has no task of its own, so starting an activity from it needs
                    // FLAG_ACTIVITY_NEW_TASK; without it the system refuses the start from a
                    // non-activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HomeLockService.this.startActivity(intent);
                    // Stopping the service leads the system to call onDestroy, which removes the
                    // overlay; the return skips the reset code below, which would otherwise touch
                    // views that are being torn down.
                    HomeLockService.this.stopSelf();
                    return;
                }
                // A wrong four-digit code clears the edit text, the string and the list together
                // so they stay in step. The dots are not cleared here: they stay fully lit during
                // the shake, and the shake listener's onAnimationEnd calls updateDots, which then
                // sees an empty enteredPin and clears all four.
                HomeLockService.this.passwordEditText.setText("");
                HomeLockService.this.enteredPin = "";
                HomeLockService.this.enteredDigits.clear();
                // The shake animation set up in setupViews or in the theme branches carries the
                // listener that refreshes the dots at its end, so this call must come after the
                // three fields above are reset.
                HomeLockService.this.dotsLayout.startAnimation(HomeLockService.this.shakeAnimation);
            }
        }
    };
    /**
     * Click handler for the ten picture tiles of theme 2. It follows the same append, dot update
     * and four-digit check as digitClickListener, but it is keyed on the img_ ids, and the tile
     * for digit three has the id img_three_new.
     */
    View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                // Each case appends its digit to enteredPin and enteredDigits and rewrites the
                // edit text, so a tile press and a keypad press leave the same state; tiles 4, 0,
                // 0, 7 give pin "4007".
                case R.id.img_eight:
                    HomeLockService.this.enteredDigits.add("8");
                    HomeLockService.this.enteredPin += "8";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.img_five:
                    HomeLockService.this.enteredDigits.add("5");
                    HomeLockService.this.enteredPin += "5";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.img_four:
                    HomeLockService.this.enteredDigits.add("4");
                    HomeLockService.this.enteredPin += "4";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.img_nine:
                    HomeLockService.this.enteredDigits.add("9");
                    HomeLockService.this.enteredPin += "9";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.img_one:
                    HomeLockService.this.enteredDigits.add("1");
                    HomeLockService.this.enteredPin += "1";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.img_seven:
                    HomeLockService.this.enteredDigits.add("7");
                    HomeLockService.this.enteredPin += "7";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.img_six:
                    HomeLockService.this.enteredDigits.add("6");
                    HomeLockService.this.enteredPin += "6";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.img_three_new:
                    HomeLockService.this.enteredDigits.add("3");
                    HomeLockService.this.enteredPin += "3";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.img_two:
                    HomeLockService.this.enteredDigits.add("2");
                    HomeLockService.this.enteredPin += "2";
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
                case R.id.img_zero:
                    HomeLockService.this.enteredPin += "0";
                    HomeLockService.this.enteredDigits.add("0");
                    HomeLockService.this.passwordEditText.setText(HomeLockService.this.enteredPin);
                    break;
            }
            // The dot refresh runs before the length check for the same reason as in the keypad
            // handler: the fourth dot must show before a wrong code shakes.
            HomeLockService.this.updateDots();
            // Four digits entered: go home on a match, otherwise reset and shake the dots
            if (HomeLockService.this.passwordEditText.getText().length() == 4) {
                // Same exact, four-character comparison as the keypad path; a stored code of a
                // different length never unlocks through the tiles.
                if (HomeLockService.this.passwordEditText.getText().toString().equals(HomeLockService.this.password)) {
                    // Leaves for the home screen with a new-task flag, needed because the start
                    // comes from a service context, and then stops the service so onDestroy
                    // removes the overlay.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HomeLockService.this.startActivity(intent);
                    HomeLockService.this.stopSelf();
                    return;
                }
                // Resets all three views of the entered code together; the dots clear when the
                // shake animation ends and its listener calls updateDots on the now empty string.
                HomeLockService.this.passwordEditText.setText("");
                HomeLockService.this.enteredPin = "";
                HomeLockService.this.enteredDigits.clear();
                HomeLockService.this.dotsLayout.startAnimation(HomeLockService.this.shakeAnimation);
            }
        }
    };
    private ImageView placeholderView = null;
    PanZoomViewDraw eightDigitView = null;
    PanZoomViewDraw fiveDigitView = null;
    PanZoomViewDraw fourDigitView = null;
    /**
     * Filled by setupViews and by the theme 1 set-up in digit order, the zero button first, so
     * index i holds the button for digit i. Each set-up run appends ten more entries without
     * clearing the list.
     */
    ArrayList<ImageButton> digitButtons = new ArrayList<>();
    VerifyLockPatternActivity patternActivity = new VerifyLockPatternActivity();
    /**
     * Starts at 1001 and is set to 1002 by either pattern callback when a drawn pattern does not
     * match.
     */
    private int patternErrorCode = 1001;
    /**
     * Counts down by one on each mismatched pattern in either pattern callback, starting from 10;
     * the PIN keypads do not change it.
     */
    private int attemptsLeft = 10;
    private LockPatternView lockPatternView = null;
    private LockpatternDotView dotPatternView = null;
    PanZoomViewDraw nineDigitView = null;
    PanZoomViewDraw oneDigitView = null;
    /**
     * Entered PIN digits as one string, shared by both digit listeners, both backspace handlers
     * and the clear handler. updateDots reads its length, and it is kept the same length as
     * enteredDigits by every update.
     */
    String enteredPin = "";
    private ImageView placeholderImage = null;
    public boolean enabled = true;
    PanZoomViewDraw sevenDigitView = null;
    PanZoomViewDraw sixDigitView = null;
    private String defaultKey = "main";
    PanZoomViewDraw threeDigitView = null;
    private TextView wrongPatternText = null;
    /**
     * Entered digits one per element, kept in step with enteredPin. Backspace handlers test this
     * list for emptiness before trimming, so a backspace on an empty entry does nothing.
     */
    ArrayList<String> enteredDigits = new ArrayList<>();
    PanZoomViewDraw twoDigitView = null;
    PanZoomViewDraw zeroDigitView = null;

    /**
     * Builds and shows the overlay. It reads the theme, registers the call-state listener,
     * prepares full-screen window parameters and then runs one branch that inflates the layout,
     * wires its listeners and loads the background, ending with addView. Every branch must add
     * lockView, because onDestroy removes it unconditionally once windowManager is set.
     */
    @Override
    @SuppressLint({"StaticFieldLeak", "WrongConstant"})
    public void onCreate() {
        super.onCreate();
        // Default shared preferences, used here for the theme number and, in the button-keypad
        // branches, for the snapshot count and home-lock flag.
        appPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        lockTheme = appPrefs.getInt("lock_theme", 0);
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        callStateListener = new CallStateListener(this);
        // Listening for LISTEN_CALL_STATE hands incoming and outgoing call state changes to
        // callStateListener for as long as the registration lasts.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The window fills the screen in both directions. From Android O on, overlays from
        // ordinary apps must use TYPE_APPLICATION_OVERLAY, and older versions use TYPE_PHONE.
        // FLAG_LAYOUT_IN_SCREEN places it over the whole display, and TRANSLUCENT allows a
        // transparent background. No not-focusable flag is set, so the window can take focus,
        // which the answer field on the forgot-password panel needs for typing.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        // Inflating with a null parent gives a detached view tree that can be handed to
        // WindowManager.addView.
        layoutInflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Theme 0 uses the round-button layout and the shared setupViews wiring; themes 8, 9 and
        // the final else branch repeat this branch step for step.
        if (lockTheme == 0) {
            lockView = layoutInflater.inflate(R.layout.activity_lockactivity_round1, null);
            settingsEditor = appPrefs.edit();
            snapshotCount = appPrefs.getInt("snapshotss", 0);
            // The same asset font is applied to the title, time, date and AM/PM views;
            // Typeface.createFromAsset throws if the font file is missing from the assets.
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
            ((TextView) lockView.findViewById(R.id.rnd_theme_textview_titlelock)).setTypeface(typeface);
            dateLayout = (LinearLayout) lockView.findViewById(R.id.ll_date);
            timeText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_time);
            ((ImageView) lockView.findViewById(R.id.setting)).setVisibility(View.GONE);
            amPmText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_AM_PM);
            dateText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_date);
            timeText.setTypeface(typeface);
            dateText.setTypeface(typeface);
            amPmText.setTypeface(typeface);
            homeLockEnabled = appPrefs.getBoolean("homelock", false);
            // The date is formatted once in the default locale, so the overlay shows the day the
            // service started; at 14:05 on a Tuesday in March it shows "Tue, March 05" under an
            // English locale and is not refreshed later.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
            Calendar today = Calendar.getInstance();
            dateText.setText(dateFormat.format(today.getTime()));
            Calendar now = Calendar.getInstance();
            // The two-digit twelve-hour pattern and the AM/PM marker split one instant, so 14:05
            // shows "02:05" beside "PM". Both formatters use the default locale, and the clock
            // text is set once and not refreshed while the overlay stays up.
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
            String time = timeFormat.format(now.getTime());
            String amPm = amPmFormat.format(now.getTime());
            timeText.setText(time);
            amPmText.setText(amPm);
            dotsLayout = (LinearLayout) lockView.findViewById(R.id.ll_dots);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Read with an empty default here; setupViews, which runs inside execute further down,
            // reads the value again with "123" as default, and that later value is the one the
            // keypad compares against.
            password = preferences.getString("password", "");
            prefsEditor = preferences.edit();
            passwordEditText = (EditText) lockView.findViewById(R.id.lock_editText1);
            // Disabling the edit text keeps the soft keyboard from editing it, so it changes only
            // through the digit, backspace and clear handlers.
            passwordEditText.setEnabled(false);
            mainLockScreen = (LinearLayout) lockView.findViewById(R.id.main_lockscreen);
            forgotPassText = (TextView) lockView.findViewById(R.id.forgotpasstext);
            forgotPassLayout = (LinearLayout) lockView.findViewById(R.id.forgotpasslay);
            passLayBack = (ImageView) lockView.findViewById(R.id.passlay_back);
            resetButton = (ImageView) lockView.findViewById(R.id.reset1);
            answerEditText = (EditText) lockView.findViewById(R.id.answer);
            passDoneButton = (Button) lockView.findViewById(R.id.pass_done);
            currentPassText = (TextView) lockView.findViewById(R.id.current_pass);
            passwordDoneLayout = (LinearLayout) lockView.findViewById(R.id.password_done_lay);
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Checks the security answer on the forgot-password panel. Focus is dropped and the
            // soft keyboard hidden first, so the keyboard does not stay over the panel that is
            // shown next.
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.answerEditText.clearFocus();
                    ((InputMethodManager) HomeLockService.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(HomeLockService.this.answerEditText.getWindowToken(), 0);
                    String answer = HomeLockService.this.answerEditText.getText().toString();
                    // An empty answer only shows a prompt and leaves the panel as it is.
                    if (answer.equalsIgnoreCase("")) {
                        Toast.makeText(HomeLockService.this.getApplicationContext(), "Please Enter Answer First", Toast.LENGTH_LONG).show();
                    } else if (answer.equalsIgnoreCase(HomeLockService.this.defaultPrefs.getString("answer", "default"))) {
                        HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                        HomeLockService.this.passwordDoneLayout.setVisibility(View.VISIBLE);
                    } else if(!answer.equalsIgnoreCase(HomeLockService.this.defaultPrefs.getString("answer", "default"))) {
                        Toast.makeText(HomeLockService.this.getApplicationContext(), "Wrong Answer!", Toast.LENGTH_LONG)
                                .show();
                    }
                }
            });
            // The code shown on the reveal panel is the value read at this point in onCreate,
            // before setupViews reads the preference again.
            currentPassText.setText(password);
            // Leaving the reveal panel hides both forgot-password panels and shows the keypad
            // again; the entered code and dots are left as they were.
            passDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.mainLockScreen.setVisibility(View.VISIBLE);
                    HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                    HomeLockService.this.passwordDoneLayout.setVisibility(View.GONE);
                }
            });
            // The back arrow on the question panel returns to the keypad without checking
            // anything.
            passLayBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                    HomeLockService.this.mainLockScreen.setVisibility(View.VISIBLE);
                }
            });
            // Tapping the forgotten-password text swaps the keypad for the question panel; the two
            // stay mutually exclusive across these handlers.
            forgotPassText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.mainLockScreen.setVisibility(View.GONE);
                    HomeLockService.this.forgotPassLayout.setVisibility(View.VISIBLE);
                }
            });

            (new AsyncTask() {
                // This task does no real background work; doInBackground only prepares a looper
                // and returns null.
                final protected Object doInBackground(Object[] params) {
                    // Looper.prepare throws if the thread already has a looper, and AsyncTask
                    // reuses pooled worker threads, so the check keeps a second run on the same
                    // thread from failing.
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    return null;
                }

                // onPreExecute runs on the calling thread, here the main thread, inside execute(),
                // so setupViews has wired the keypad, dots and shake animation before addView at
                // the end of this branch shows the window.
                final protected void onPreExecute() {
                    HomeLockService.this.setupViews(HomeLockService.this.lockView);
                }

                final protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                }
            }).execute();
            (new AsyncTask() {
                Bitmap lockBitmap;

                // Decoding the saved background image happens on the worker thread so a large file
                // does not block the main thread while the overlay is being built.
                final protected Object doInBackground(Object[] params) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    // The image is read from the app's folder under external storage,
                    // Background/lock_bg.jpg, and BitmapFactory.decodeFile returns null when the
                    // file is missing or cannot be decoded.
                    this.lockBitmap = BitmapFactory
                            .decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + HomeLockService.this.getPackageName()
                                    + "/Background/lock_bg.jpg");
                    return null;
                }

                @SuppressLint({"NewApi"})
                final protected void onPostExecute(Object result) {
                    super.onPostExecute(result);

                    // onPostExecute runs on the main thread, usually after addView has shown the
                    // window, so the background appears a moment after the keypad. The
                    // BitmapDrawable is built from whatever the decode returned.
                    HomeLockService.this.lockView.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(this.lockBitmap));
                }
            }).execute();
            // Adding the view last means every listener and the keypad set-up are in place before
            // the user can touch the overlay.
            windowManager.addView(lockView, layoutParams);
        } else if (lockTheme == 1) {
            // Theme 1 uses the layout without round buttons. Its keypad is wired inline in
            // onPreExecute, in the same way as setupViews, and its background comes from
            // lock1_bg.jpg.
            lockView = layoutInflater.inflate(R.layout.activity_lockactivity_without_round1, null);
            settingsEditor = appPrefs.edit();
            snapshotCount = appPrefs.getInt("snapshotss", 0);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
            ((TextView) lockView.findViewById(R.id.rnd_theme_textview_titlelock)).setTypeface(typeface);
            dateLayout = (LinearLayout) lockView.findViewById(R.id.ll_date);
            timeText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_time);
            amPmText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_AM_PM);
            dateText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_date);
            timeText.setTypeface(typeface);
            dateText.setTypeface(typeface);
            amPmText.setTypeface(typeface);
            homeLockEnabled = appPrefs.getBoolean("homelock", false);
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
            Calendar today = Calendar.getInstance();
            dateText.setText(dateFormat.format(today.getTime()));
            Calendar now = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
            String time = timeFormat.format(now.getTime());
            String amPm = amPmFormat.format(now.getTime());
            timeText.setText(time);
            amPmText.setText(amPm);
            dotsLayout = (LinearLayout) lockView.findViewById(R.id.ll_dots);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            // Unlike the round-theme branches, this read and the one in onPreExecute both default
            // to "123", so the reveal panel and the comparison start from the same value.
            password = preferences.getString("password", "123");
            prefsEditor = preferences.edit();
            passwordEditText = (EditText) lockView.findViewById(R.id.lock_editText1);
            passwordEditText.setEnabled(false);
            mainLockScreen = (LinearLayout) lockView.findViewById(R.id.main_lockscreen);
            forgotPassText = (TextView) lockView.findViewById(R.id.forgotpasstext);
            forgotPassLayout = (LinearLayout) lockView.findViewById(R.id.forgotpasslay);
            passLayBack = (ImageView) lockView.findViewById(R.id.passlay_back);
            resetButton = (ImageView) lockView.findViewById(R.id.reset1);
            answerEditText = (EditText) lockView.findViewById(R.id.answer);
            passDoneButton = (Button) lockView.findViewById(R.id.pass_done);
            currentPassText = (TextView) lockView.findViewById(R.id.current_pass);
            passwordDoneLayout = (LinearLayout) lockView.findViewById(R.id.password_done_lay);
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.answerEditText.clearFocus();
                    ((InputMethodManager) HomeLockService.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(HomeLockService.this.answerEditText.getWindowToken(), 0);
                    String answer = HomeLockService.this.answerEditText.getText().toString();
                    if (answer.equalsIgnoreCase("")) {
                        Toast.makeText(HomeLockService.this.getApplicationContext(), "Please Enter Answer First", Toast.LENGTH_LONG).show();
                    } else if (answer.equalsIgnoreCase(HomeLockService.this.defaultPrefs.getString("answer", "default"))) {
                        HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                        HomeLockService.this.passwordDoneLayout.setVisibility(View.VISIBLE);
                    } else if(!answer.equalsIgnoreCase(HomeLockService.this.defaultPrefs.getString("answer", "default"))) {
                        Toast.makeText(HomeLockService.this.getApplicationContext(), "Wrong Answer!", Toast.LENGTH_LONG).show();
                    }
                }
            });
            currentPassText.setText(password);
            passDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.mainLockScreen.setVisibility(View.VISIBLE);
                    HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                    HomeLockService.this.passwordDoneLayout.setVisibility(View.GONE);
                }
            });
            passLayBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                    HomeLockService.this.mainLockScreen.setVisibility(View.VISIBLE);
                }
            });
            forgotPassText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.mainLockScreen.setVisibility(View.GONE);
                    HomeLockService.this.forgotPassLayout.setVisibility(View.VISIBLE);
                }
            });
            (new AsyncTask() {
                final protected Object doInBackground(Object[] params) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    return null;
                }

                // This block wires the same views as setupViews: buttons, backspace and clear,
                // digit listeners, dots and shake animation. It runs on the main thread inside
                // execute(), before addView, which keeps the overlay from appearing with unwired
                // buttons.
                final protected void onPreExecute() {
                    HomeLockService.this.preferences = PreferenceManager.getDefaultSharedPreferences(HomeLockService.this);
                    HomeLockService.this.password = HomeLockService.this.preferences.getString("password", "123");
                    HomeLockService.this.prefsEditor = HomeLockService.this.preferences.edit();
                    HomeLockService.this.passwordEditText = (EditText) lockView.findViewById(R.id.lock_editText1);
                    HomeLockService.this.passwordEditText.setEnabled(false);
                    ImageButton oneButton = (ImageButton) lockView.findViewById(R.id.ib_one);
                    ImageButton twoButton = (ImageButton) lockView.findViewById(R.id.ib_two);
                    ImageButton threeButton = (ImageButton) lockView.findViewById(R.id.ib_three);
                    ImageButton fourButton = (ImageButton) lockView.findViewById(R.id.ib_four);
                    ImageButton fiveButton = (ImageButton) lockView.findViewById(R.id.ib_five);
                    ImageButton sixButton = (ImageButton) lockView.findViewById(R.id.ib_six);
                    ImageButton sevenButton = (ImageButton) lockView.findViewById(R.id.ib_seven);
                    ImageButton eightButton = (ImageButton) lockView.findViewById(R.id.ib_eight);
                    ImageButton nineButton = (ImageButton) lockView.findViewById(R.id.ib_nine);
                    // The zero button goes in first so the list index matches the digit, as in
                    // setupViews.
                    HomeLockService.this.digitButtons.add((ImageButton) lockView.findViewById(R.id.ib_zero));
                    HomeLockService.this.digitButtons.add(oneButton);
                    HomeLockService.this.digitButtons.add(twoButton);
                    HomeLockService.this.digitButtons.add(threeButton);
                    HomeLockService.this.digitButtons.add(fourButton);
                    HomeLockService.this.digitButtons.add(fiveButton);
                    HomeLockService.this.digitButtons.add(sixButton);
                    HomeLockService.this.digitButtons.add(sevenButton);
                    HomeLockService.this.digitButtons.add(eightButton);
                    HomeLockService.this.digitButtons.add(nineButton);
                    HomeLockService.this.backspaceButton = (ImageButton) lockView.findViewById(R.id.ib_backspace);
                    HomeLockService.this.clearButton = (ImageButton) lockView.findViewById(R.id.ib_clear);
                    // Backspace and clear share the service's own onClick, which tells them apart
                    // by view id.
                    HomeLockService.this.backspaceButton.setOnClickListener(HomeLockService.this);
                    HomeLockService.this.clearButton.setOnClickListener(HomeLockService.this);
                    lockView.findViewById(R.id.ib_zero).setOnClickListener(HomeLockService.this.digitClickListener);
                    lockView.findViewById(R.id.ib_one).setOnClickListener(HomeLockService.this.digitClickListener);
                    lockView.findViewById(R.id.ib_two).setOnClickListener(HomeLockService.this.digitClickListener);
                    lockView.findViewById(R.id.ib_three).setOnClickListener(HomeLockService.this.digitClickListener);
                    lockView.findViewById(R.id.ib_four).setOnClickListener(HomeLockService.this.digitClickListener);
                    lockView.findViewById(R.id.ib_five).setOnClickListener(HomeLockService.this.digitClickListener);
                    lockView.findViewById(R.id.ib_six).setOnClickListener(HomeLockService.this.digitClickListener);
                    lockView.findViewById(R.id.ib_seven).setOnClickListener(HomeLockService.this.digitClickListener);
                    lockView.findViewById(R.id.ib_eight).setOnClickListener(HomeLockService.this.digitClickListener);
                    lockView.findViewById(R.id.ib_nine).setOnClickListener(HomeLockService.this.digitClickListener);
                    HomeLockService.this.dot1Toggle = (ToggleButton) lockView.findViewById(R.id.tb1);
                    HomeLockService.this.dot2Toggle = (ToggleButton) lockView.findViewById(R.id.tb2);
                    HomeLockService.this.dot3Toggle = (ToggleButton) lockView.findViewById(R.id.tb3);
                    HomeLockService.this.dot4Toggle = (ToggleButton) lockView.findViewById(R.id.tb4);
                    HomeLockService.this.dotsLayout = (LinearLayout) lockView.findViewById(R.id.ll_dots);
                    // The shake animation ends by refreshing the dots, so after a wrong code the
                    // four lit dots clear only once the shake finishes.
                    HomeLockService.this.shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
                    HomeLockService.this.shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public final void onAnimationEnd(Animation animation) {
                            HomeLockService.this.updateDots();
                        }

                        public final void onAnimationRepeat(Animation animation) {
                        }

                        public final void onAnimationStart(Animation animation) {
                        }
                    });
                }
                final protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                }
            }).execute();
            (new AsyncTask() {
                Bitmap lockBitmap;
                final protected Object doInBackground(Object[] params) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    // Theme 1 reads its own background file, lock1_bg.jpg, so it can differ from
                    // the round themes' lock_bg.jpg.
                    this.lockBitmap = BitmapFactory
                            .decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + HomeLockService.this.getPackageName()
                                    + "/Background/lock1_bg.jpg");
                    return null;
                }

                @SuppressLint({"NewApi"})
                final protected void onPostExecute(Object result) {
                    super.onPostExecute(result);

                    HomeLockService.this.lockView.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(this.lockBitmap));
                }
            }).execute();
            windowManager.addView(lockView, layoutParams);
        } else if (lockTheme == 2) {
            // Flagged before the layout is built, so the static flag reads true for the rest of
            // the process once this theme has been shown.
            faceThemeActive = true;
            settingsEditor = appPrefs.edit();
            // Theme 2 replaces the image-button keypad with ten picture tiles and does not call
            // setupViews, so digitButtons stays empty and the tiles use imageClickListener.
            lockView = layoutInflater.inflate(R.layout.new_face_theme_layout1, null);
            zeroDigitText = (TextView) lockView.findViewById(R.id.tzero);
            oneDigitText = (TextView) lockView.findViewById(R.id.tone);
            twoDigitText = (TextView) lockView.findViewById(R.id.ttwo);
            threeDigitText = (TextView) lockView.findViewById(R.id.tthree);
            fourDigitText = (TextView) lockView.findViewById(R.id.tfour);
            fiveDigitText = (TextView) lockView.findViewById(R.id.tfive);
            sixDigitText = (TextView) lockView.findViewById(R.id.tsix);
            sevenDigitText = (TextView) lockView.findViewById(R.id.tseven);
            eightText = (TextView) lockView.findViewById(R.id.teight);
            nineText = (TextView) lockView.findViewById(R.id.tnine);
            backspaceImageButton = (ImageButton) lockView.findViewById(R.id.ib_backspace);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
            ((TextView) lockView.findViewById(R.id.rnd_theme_textview_titlelock)).setTypeface(typeface);
            dateLayout = (LinearLayout) lockView.findViewById(R.id.ll_date);
            timeText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_time);
            amPmText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_AM_PM);
            dateText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_date);
            titleText = (TextView) lockView.findViewById(R.id.rnd_theme_textview_titlelock);
            timeText.setTypeface(typeface);
            dateText.setTypeface(typeface);
            amPmText.setTypeface(typeface);
            prefsEditor = preferences.edit();
            snapshotCount = preferences.getInt("snapshotss", 0);
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
            Calendar today = Calendar.getInstance();
            dateText.setText(dateFormat.format(today.getTime()));
            Calendar now = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
            String time = timeFormat.format(now.getTime());
            // Only this theme upper-cases the AM/PM marker, so a locale that formats it in lower
            // case still shows capitals here.
            String amPm = amPmFormat.format(now.getTime()).toUpperCase();
            timeText.setText(time);
            amPmText.setText(amPm);
            password = preferences.getString("password", "123");
            prefsEditor = preferences.edit();
            passwordEditText = (EditText) lockView.findViewById(R.id.lock_editText1);
            passwordEditText.setEnabled(false);
            // The backspace view is stored in the field, but in this theme its click listener is
            // the anonymous handler set further down, not the service's onClick.
            backspaceButton = (ImageButton) lockView.findViewById(R.id.ib_backspace);
            clearButton = (ImageButton) lockView.findViewById(R.id.ib_clear);
            // Clear goes to the service's onClick, which empties the edit text, the string and the
            // list and then refreshes the dots.
            clearButton.setOnClickListener(this);
            password = preferences.getString("password", "123");
            prefsEditor = preferences.edit();
            zeroDigitView = (PanZoomViewDraw) lockView.findViewById(R.id.img_zero);
            oneDigitView = (PanZoomViewDraw) lockView.findViewById(R.id.img_one);
            twoDigitView = (PanZoomViewDraw) lockView.findViewById(R.id.img_two);
            threeDigitView = (PanZoomViewDraw) lockView.findViewById(R.id.img_three_new);
            fourDigitView = (PanZoomViewDraw) lockView.findViewById(R.id.img_four);
            fiveDigitView = (PanZoomViewDraw) lockView.findViewById(R.id.img_five);
            sixDigitView = (PanZoomViewDraw) lockView.findViewById(R.id.img_six);
            sevenDigitView = (PanZoomViewDraw) lockView.findViewById(R.id.img_seven);
            eightDigitView = (PanZoomViewDraw) lockView.findViewById(R.id.img_eight);
            nineDigitView = (PanZoomViewDraw) lockView.findViewById(R.id.img_nine);
            rootLayout = (RelativeLayout) lockView.findViewById(R.id.relativeLayout1);
            // One mask bitmap is decoded once and handed to all ten tiles, and one default hex
            // image is kept in a field for tiles without a thumbnail.
            Bitmap mask = BitmapFactory
                    .decodeResource(getResources(), R.drawable.mask_2);
            hexBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hex_image);
            zeroDigitView.setMask(mask);
            oneDigitView.setMask(mask);
            twoDigitView.setMask(mask);
            threeDigitView.setMask(mask);
            fourDigitView.setMask(mask);
            fiveDigitView.setMask(mask);
            sixDigitView.setMask(mask);
            sevenDigitView.setMask(mask);
            eightDigitView.setMask(mask);
            nineDigitView.setMask(mask);
            // Each digit has a fixed thumbnail file, th_zero.png to th_nine.png, directly under
            // the app's folder in external storage; the path strings and File objects stay in
            // fields.
            zeroThumbPath =
                    Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_zero.png";
            zeroThumbFile = new File(this.zeroThumbPath);
            oneThumbPath =
                    Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_one.png";
            oneThumbFile = new File(this.oneThumbPath);
            twoThumbPath =
                    Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_two.png";
            twoThumbFile = new File(this.twoThumbPath);
            threeThumbPath =
                    Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_three.png";
            threeThumbFile = new File(this.threeThumbPath);
            fourThumbPath =
                    Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_four.png";
            fourThumbFile = new File(this.fourThumbPath);
            fiveThumbPath =
                    Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_five.png";
            fiveThumbFile = new File(this.fiveThumbPath);
            sixThumbPath =
                    Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_six.png";
            sixThumbFile = new File(this.sixThumbPath);
            sevenThumbPath =
                    Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_seven.png";
            sevenThumbFile = new File(this.sevenThumbPath);
            eightThumbPath =
                    Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_eight.png";
            eightThumbFile = new File(this.eightThumbPath);
            nineThumbPath =
                    Environment.getExternalStorageDirectory() + "/Android/data/" + this.getApplicationContext().getPackageName() + "/th_nine.png";
            nineThumbFile = new File(this.nineThumbPath);
            // Each tile shows its thumbnail when that file exists, decoded as ARGB_8888 so it
            // keeps an alpha channel; otherwise it falls back to the shared hex image. Digits are
            // handled independently, so a device with only th_three.png shows one photo tile and
            // nine hex tiles.
            if (zeroThumbFile.exists()) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // thumbBitmap is reused for every tile, so after this block it holds only the last
                // thumbnail decoded; each tile keeps its own reference through setImageBitmap.
                thumbBitmap = BitmapFactory.decodeFile(zeroThumbPath, decodeOptions);
                zeroDigitView.setImageBitmap(thumbBitmap);
            } else {
                zeroDigitView.setBitmap(hexBitmap);
            }

            if (oneThumbFile.exists()) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                thumbBitmap = BitmapFactory.decodeFile(oneThumbPath, decodeOptions);
                oneDigitView.setImageBitmap(thumbBitmap);
            } else {
                oneDigitView.setBitmap(hexBitmap);
            }

            if (twoThumbFile.exists()) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                thumbBitmap = BitmapFactory.decodeFile(twoThumbPath, decodeOptions);
                twoDigitView.setImageBitmap(thumbBitmap);
            } else {
                twoDigitView.setBitmap(hexBitmap);
            }

            if (threeThumbFile.exists()) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                thumbBitmap = BitmapFactory.decodeFile(threeThumbPath, decodeOptions);
                threeDigitView.setImageBitmap(thumbBitmap);
            } else {
                threeDigitView.setBitmap(hexBitmap);
            }

            if (fourThumbFile.exists()) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                thumbBitmap = BitmapFactory.decodeFile(fourThumbPath, decodeOptions);
                fourDigitView.setImageBitmap(thumbBitmap);
            } else {
                fourDigitView.setBitmap(hexBitmap);
            }

            if (fiveThumbFile.exists()) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                thumbBitmap = BitmapFactory.decodeFile(fiveThumbPath, decodeOptions);
                fiveDigitView.setImageBitmap(thumbBitmap);
            } else {
                fiveDigitView.setBitmap(hexBitmap);
            }

            if (sixThumbFile.exists()) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                thumbBitmap = BitmapFactory.decodeFile(sixThumbPath, decodeOptions);
                sixDigitView.setImageBitmap(thumbBitmap);
            } else {
                sixDigitView.setBitmap(hexBitmap);
            }

            if (sevenThumbFile.exists()) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                thumbBitmap = BitmapFactory.decodeFile(sevenThumbPath, decodeOptions);
                sevenDigitView.setImageBitmap(thumbBitmap);
            } else {
                sevenDigitView.setBitmap(hexBitmap);
            }

            if (eightThumbFile.exists()) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                thumbBitmap = BitmapFactory.decodeFile(eightThumbPath, decodeOptions);
                eightDigitView.setImageBitmap(thumbBitmap);
            } else {
                eightDigitView.setBitmap(hexBitmap);
            }

            if (nineThumbFile.exists()) {
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
                thumbBitmap = BitmapFactory.decodeFile(nineThumbPath, decodeOptions);
                nineDigitView.setImageBitmap(thumbBitmap);
            } else {
                nineDigitView.setBitmap(hexBitmap);
            }
            // All ten tiles share imageClickListener, which tells them apart by view id, so each
            // tile id here needs a matching case in that switch or its press adds no digit.
            lockView.findViewById(R.id.img_zero).setOnClickListener(imageClickListener);
            lockView.findViewById(R.id.img_one).setOnClickListener(imageClickListener);
            lockView.findViewById(R.id.img_two).setOnClickListener(imageClickListener);
            lockView.findViewById(R.id.img_three_new).setOnClickListener(imageClickListener);
            lockView.findViewById(R.id.img_four).setOnClickListener(imageClickListener);
            lockView.findViewById(R.id.img_five).setOnClickListener(imageClickListener);
            lockView.findViewById(R.id.img_six).setOnClickListener(imageClickListener);
            lockView.findViewById(R.id.img_seven).setOnClickListener(imageClickListener);
            lockView.findViewById(R.id.img_eight).setOnClickListener(imageClickListener);
            lockView.findViewById(R.id.img_nine).setOnClickListener(imageClickListener);
            dot1Toggle = (ToggleButton) lockView.findViewById(R.id.tb1);
            dot2Toggle = (ToggleButton) lockView.findViewById(R.id.tb2);
            dot3Toggle = (ToggleButton) lockView.findViewById(R.id.tb3);
            dot4Toggle = (ToggleButton) lockView.findViewById(R.id.tb4);
            dotsLayout = (LinearLayout) lockView.findViewById(R.id.ll_dots);
            // Loaded here, because this theme skips setupViews; the listener clears the dots when
            // the shake ends, as in the other themes.
            shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
            shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                public final void onAnimationEnd(Animation animation) {
                    HomeLockService.this.updateDots();
                }

                public final void onAnimationRepeat(Animation animation) {
                }

                public final void onAnimationStart(Animation animation) {
                }
            });
            // Backspace for the tile theme does the same as the ib_backspace case in onClick: it
            // is ignored when no digit is entered, and otherwise it drops the last digit and
            // refreshes the dots.
            backspaceImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!HomeLockService.this.enteredDigits.isEmpty()) {
                        // The regular expression ".$" matches the final character, so "157"
                        // becomes "15". The edit text is not rewritten here; it keeps the old text
                        // until the next tile press sets it from enteredPin, and that rewritten
                        // text is what the four-digit check reads.
                        HomeLockService.this.enteredPin = HomeLockService.this.enteredPin.replaceFirst(".$", "");
                        HomeLockService.this.enteredDigits.remove(HomeLockService.this.enteredDigits.size() - 1);
                        HomeLockService.this.updateDots();
                    }
                }
            });
            // The forgot-password panel is wired the same way as in the other themes: question
            // panel, case-insensitive answer check against the "answer" preference, reveal panel
            // and back arrow.
            mainLockScreen = (LinearLayout) lockView.findViewById(R.id.main_lockscreen);
            forgotPassText = (TextView) lockView.findViewById(R.id.forgotpasstext);
            forgotPassLayout = (LinearLayout) lockView.findViewById(R.id.forgotpasslay);
            passLayBack = (ImageView) lockView.findViewById(R.id.passlay_back);
            resetButton = (ImageView) lockView.findViewById(R.id.reset1);
            answerEditText = (EditText) lockView.findViewById(R.id.answer);
            passDoneButton = (Button) lockView.findViewById(R.id.pass_done);
            currentPassText = (TextView) lockView.findViewById(R.id.current_pass);
            passwordDoneLayout = (LinearLayout) lockView.findViewById(R.id.password_done_lay);
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.answerEditText.clearFocus();
                    ((InputMethodManager) HomeLockService.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(HomeLockService.this.answerEditText.getWindowToken(), 0);
                    String answer = HomeLockService.this.answerEditText.getText().toString();
                    if (answer.equalsIgnoreCase("")) {
                        Toast.makeText(HomeLockService.this.getApplicationContext(), "Please Enter Answer First", Toast.LENGTH_LONG).show();
                    } else if (answer.equalsIgnoreCase(HomeLockService.this.defaultPrefs.getString("answer", "default"))) {
                        HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                        HomeLockService.this.passwordDoneLayout.setVisibility(View.VISIBLE);
                    } else if(!answer.equalsIgnoreCase(HomeLockService.this.defaultPrefs.getString("answer", "default"))) {
                        Toast.makeText(HomeLockService.this.getApplicationContext(), "Wrong Answer!", Toast.LENGTH_LONG).show();
                    }
                }
            });
            // Shows the code read with the "123" default above; this branch reads the preference
            // three times, and all three reads agree.
            currentPassText.setText(password);
            passDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.mainLockScreen.setVisibility(View.VISIBLE);
                    HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                    HomeLockService.this.passwordDoneLayout.setVisibility(View.GONE);
                }
            });
            passLayBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                    HomeLockService.this.mainLockScreen.setVisibility(View.VISIBLE);
                }
            });
            forgotPassText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.mainLockScreen.setVisibility(View.GONE);
                    HomeLockService.this.forgotPassLayout.setVisibility(View.VISIBLE);
                }
            });
            (new AsyncTask() {
                Bitmap lockBitmap;
                final protected Object doInBackground(Object[] params) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    // The File is kept in a field so onPostExecute can test it again; decoding
                    // happens only when lock2_bg.jpg exists.
                    backgroundFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext()
                            .getPackageName() + "/Background/lock2_bg.jpg");
                    if (backgroundFile.exists()) {
                        lockBitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/"+getPackageName()+"/Background"+"/lock2_bg.jpg");
                    }
                    return null;
                }
                @SuppressLint({"NewApi"})
                final protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                    // The existence check is repeated on the main thread, so the layout's own
                    // background stays when no custom image was found.
                    if (backgroundFile.exists()) {
                        lockView.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(lockBitmap));
                    }
                }
            }).execute();
            // The overlay is added after every tile, listener and panel is set up; the background
            // may still arrive later from the task above.
            windowManager.addView(lockView, layoutParams);
        } else if (lockTheme == 8) {
            lockView = layoutInflater.inflate(R.layout.activity_lockactivity_round1, null);
            settingsEditor = appPrefs.edit();
            snapshotCount = appPrefs.getInt("snapshotss", 0);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
            ((TextView) lockView.findViewById(R.id.rnd_theme_textview_titlelock)).setTypeface(typeface);
            dateLayout = (LinearLayout) lockView.findViewById(R.id.ll_date);
            timeText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_time);
            ((ImageView) lockView.findViewById(R.id.setting)).setVisibility(View.GONE);
            amPmText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_AM_PM);
            dateText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_date);
            timeText.setTypeface(typeface);
            dateText.setTypeface(typeface);
            amPmText.setTypeface(typeface);
            homeLockEnabled = appPrefs.getBoolean("homelock", false);
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
            Calendar today = Calendar.getInstance();
            dateText.setText(dateFormat.format(today.getTime()));
            Calendar now = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
            String time = timeFormat.format(now.getTime());
            String amPm = amPmFormat.format(now.getTime());
            timeText.setText(time);
            amPmText.setText(amPm);
            dotsLayout = (LinearLayout) lockView.findViewById(R.id.ll_dots);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            password = preferences.getString("password", "");
            prefsEditor = preferences.edit();
            passwordEditText = (EditText) lockView.findViewById(R.id.lock_editText1);
            passwordEditText.setEnabled(false);
            mainLockScreen = (LinearLayout) lockView.findViewById(R.id.main_lockscreen);
            forgotPassText = (TextView) lockView.findViewById(R.id.forgotpasstext);
            forgotPassLayout = (LinearLayout) lockView.findViewById(R.id.forgotpasslay);
            passLayBack = (ImageView) lockView.findViewById(R.id.passlay_back);
            resetButton = (ImageView) lockView.findViewById(R.id.reset1);
            answerEditText = (EditText) lockView.findViewById(R.id.answer);
            passDoneButton = (Button) lockView.findViewById(R.id.pass_done);
            currentPassText = (TextView) lockView.findViewById(R.id.current_pass);
            passwordDoneLayout = (LinearLayout) lockView.findViewById(R.id.password_done_lay);
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.answerEditText.clearFocus();
                    ((InputMethodManager) HomeLockService.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(HomeLockService.this.answerEditText.getWindowToken(), 0);
                    String answer = HomeLockService.this.answerEditText.getText().toString();
                    if (answer.equalsIgnoreCase("")) {
                        Toast.makeText(HomeLockService.this.getApplicationContext(), "Please Enter Answer First", Toast.LENGTH_LONG).show();
                    } else if (answer.equalsIgnoreCase(HomeLockService.this.defaultPrefs.getString("answer", "default"))) {
                        HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                        HomeLockService.this.passwordDoneLayout.setVisibility(View.VISIBLE);
                    } else if(!answer.equalsIgnoreCase(HomeLockService.this.defaultPrefs.getString("answer", "default"))) {
                        Toast.makeText(HomeLockService.this.getApplicationContext(), "Wrong Answer!", Toast.LENGTH_LONG).show();
                    }
                }
            });
            currentPassText.setText(password);
            passDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.mainLockScreen.setVisibility(View.VISIBLE);
                    HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                    HomeLockService.this.passwordDoneLayout.setVisibility(View.GONE);
                }
            });
            passLayBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                    HomeLockService.this.mainLockScreen.setVisibility(View.VISIBLE);
                }
            });
            forgotPassText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.mainLockScreen.setVisibility(View.GONE);
                    HomeLockService.this.forgotPassLayout.setVisibility(View.VISIBLE);
                }
            });
            (new AsyncTask() {
                final protected Object doInBackground(Object[] params) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    return null;
                }

                final protected void onPreExecute() {
                    HomeLockService.this.setupViews(HomeLockService.this.lockView);
                }

                final protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                }
            }).execute();
            (new AsyncTask() {
                Bitmap lockBitmap;

                final protected Object doInBackground(Object[] params) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    this.lockBitmap = BitmapFactory
                            .decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + HomeLockService.this.getPackageName()
                                    + "/Background/lock_bg.jpg");
                    return null;
                }

                @SuppressLint({"NewApi"})
                final protected void onPostExecute(Object result) {
                    super.onPostExecute(result);

                    HomeLockService.this.lockView.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(this.lockBitmap));
                }
            }).execute();
            windowManager.addView(lockView, layoutParams);
        } else if (lockTheme == 9) {
            lockView = layoutInflater.inflate(R.layout.activity_lockactivity_round1, null);
            settingsEditor = appPrefs.edit();
            snapshotCount = appPrefs.getInt("snapshotss", 0);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
            ((TextView) lockView.findViewById(R.id.rnd_theme_textview_titlelock)).setTypeface(typeface);
            dateLayout = (LinearLayout) lockView.findViewById(R.id.ll_date);
            timeText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_time);
            ((ImageView) lockView.findViewById(R.id.setting)).setVisibility(View.GONE);
            amPmText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_AM_PM);
            dateText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_date);
            timeText.setTypeface(typeface);
            dateText.setTypeface(typeface);
            amPmText.setTypeface(typeface);
            homeLockEnabled = appPrefs.getBoolean("homelock", false);
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
            Calendar today = Calendar.getInstance();
            dateText.setText(dateFormat.format(today.getTime()));
            Calendar now = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
            String time = timeFormat.format(now.getTime());
            String amPm = amPmFormat.format(now.getTime());
            timeText.setText(time);
            amPmText.setText(amPm);
            dotsLayout = (LinearLayout) lockView.findViewById(R.id.ll_dots);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            password = preferences.getString("password", "");
            prefsEditor = preferences.edit();
            passwordEditText = (EditText) lockView.findViewById(R.id.lock_editText1);
            passwordEditText.setEnabled(false);
            mainLockScreen = (LinearLayout) lockView.findViewById(R.id.main_lockscreen);
            forgotPassText = (TextView) lockView.findViewById(R.id.forgotpasstext);
            forgotPassLayout = (LinearLayout) lockView.findViewById(R.id.forgotpasslay);
            passLayBack = (ImageView) lockView.findViewById(R.id.passlay_back);
            resetButton = (ImageView) lockView.findViewById(R.id.reset1);
            answerEditText = (EditText) lockView.findViewById(R.id.answer);
            passDoneButton = (Button) lockView.findViewById(R.id.pass_done);
            currentPassText = (TextView) lockView.findViewById(R.id.current_pass);
            passwordDoneLayout = (LinearLayout) lockView.findViewById(R.id.password_done_lay);
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.answerEditText.clearFocus();
                    ((InputMethodManager) HomeLockService.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(HomeLockService.this.answerEditText.getWindowToken(), 0);
                    String answer = HomeLockService.this.answerEditText.getText().toString();
                    if (answer.equalsIgnoreCase("")) {
                        Toast.makeText(HomeLockService.this.getApplicationContext(), "Please Enter Answer First", Toast.LENGTH_LONG).show();
                    } else if (answer.equalsIgnoreCase(HomeLockService.this.defaultPrefs.getString("answer", "default"))) {
                        HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                        HomeLockService.this.passwordDoneLayout.setVisibility(View.VISIBLE);
                    } else if(!answer.equalsIgnoreCase(HomeLockService.this.defaultPrefs.getString("answer", "default"))) {
                        Toast.makeText(HomeLockService.this.getApplicationContext(), "Wrong Answer!", Toast.LENGTH_LONG).show();
                    }
                }
            });
            currentPassText.setText(password);
            passDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.mainLockScreen.setVisibility(View.VISIBLE);
                    HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                    HomeLockService.this.passwordDoneLayout.setVisibility(View.GONE);
                }
            });
            passLayBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                    HomeLockService.this.mainLockScreen.setVisibility(View.VISIBLE);
                }
            });
            forgotPassText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.mainLockScreen.setVisibility(View.GONE);
                    HomeLockService.this.forgotPassLayout.setVisibility(View.VISIBLE);
                }
            });
            (new AsyncTask() {
                final protected Object doInBackground(Object[] params) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    return null;
                }

                final protected void onPreExecute() {
                    HomeLockService.this.setupViews(HomeLockService.this.lockView);
                }

                final protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                }
            }).execute();
            (new AsyncTask() {
                Bitmap lockBitmap;

                final protected Object doInBackground(Object[] params) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    this.lockBitmap = BitmapFactory
                            .decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + HomeLockService.this.getPackageName()
                                    + "/Background/lock_bg.jpg");
                    return null;
                }

                @SuppressLint({"NewApi"})
                final protected void onPostExecute(Object result) {
                    super.onPostExecute(result);

                    HomeLockService.this.lockView.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(this.lockBitmap));
                }
            }).execute();
            windowManager.addView(lockView, layoutParams);
        } else {
            lockView = layoutInflater.inflate(R.layout.activity_lockactivity_round1, null);
            settingsEditor = appPrefs.edit();
            snapshotCount = appPrefs.getInt("snapshotss", 0);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
            ((TextView) lockView.findViewById(R.id.rnd_theme_textview_titlelock)).setTypeface(typeface);
            dateLayout = (LinearLayout) lockView.findViewById(R.id.ll_date);
            timeText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_time);
            ((ImageView) lockView.findViewById(R.id.setting)).setVisibility(View.GONE);
            amPmText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_AM_PM);
            dateText = (TextView) lockView.findViewById(R.id.rnd_theme_txt_date);
            timeText.setTypeface(typeface);
            dateText.setTypeface(typeface);
            amPmText.setTypeface(typeface);
            homeLockEnabled = appPrefs.getBoolean("homelock", false);
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
            Calendar today = Calendar.getInstance();
            dateText.setText(dateFormat.format(today.getTime()));
            Calendar now = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
            String time = timeFormat.format(now.getTime());
            String amPm = amPmFormat.format(now.getTime());
            timeText.setText(time);
            amPmText.setText(amPm);
            dotsLayout = (LinearLayout) lockView.findViewById(R.id.ll_dots);
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            password = preferences.getString("password", "");
            prefsEditor = preferences.edit();
            passwordEditText = (EditText) lockView.findViewById(R.id.lock_editText1);
            passwordEditText.setEnabled(false);
            mainLockScreen = (LinearLayout) lockView.findViewById(R.id.main_lockscreen);
            forgotPassText = (TextView) lockView.findViewById(R.id.forgotpasstext);
            forgotPassLayout = (LinearLayout) lockView.findViewById(R.id.forgotpasslay);
            passLayBack = (ImageView) lockView.findViewById(R.id.passlay_back);
            resetButton = (ImageView) lockView.findViewById(R.id.reset1);
            answerEditText = (EditText) lockView.findViewById(R.id.answer);
            passDoneButton = (Button) lockView.findViewById(R.id.pass_done);
            currentPassText = (TextView) lockView.findViewById(R.id.current_pass);
            passwordDoneLayout = (LinearLayout) lockView.findViewById(R.id.password_done_lay);
            defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.answerEditText.clearFocus();
                    ((InputMethodManager) HomeLockService.this.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(HomeLockService.this.answerEditText.getWindowToken(), 0);
                    String answer = HomeLockService.this.answerEditText.getText().toString();
                    if (answer.equalsIgnoreCase("")) {
                        Toast.makeText(HomeLockService.this.getApplicationContext(), "Please Enter Answer First", Toast.LENGTH_LONG).show();
                    } else if (answer.equalsIgnoreCase(HomeLockService.this.defaultPrefs.getString("answer", "default"))) {
                        HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                        HomeLockService.this.passwordDoneLayout.setVisibility(View.VISIBLE);
                    } else if(!answer.equalsIgnoreCase(HomeLockService.this.defaultPrefs.getString("answer", "default"))) {
                        Toast.makeText(HomeLockService.this.getApplicationContext(), "Wrong Answer!", Toast.LENGTH_LONG).show();
                    }
                }
            });
            currentPassText.setText(password);
            passDoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.mainLockScreen.setVisibility(View.VISIBLE);
                    HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                    HomeLockService.this.passwordDoneLayout.setVisibility(View.GONE);
                }
            });
            passLayBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.forgotPassLayout.setVisibility(View.GONE);
                    HomeLockService.this.mainLockScreen.setVisibility(View.VISIBLE);
                }
            });
            forgotPassText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeLockService.this.mainLockScreen.setVisibility(View.GONE);
                    HomeLockService.this.forgotPassLayout.setVisibility(View.VISIBLE);
                }
            });
            (new AsyncTask() {
                final protected Object doInBackground(Object[] params) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    return null;
                }

                final protected void onPreExecute() {
                    HomeLockService.this.setupViews(HomeLockService.this.lockView);
                }

                final protected void onPostExecute(Object result) {
                    super.onPostExecute(result);
                }
            }).execute();
            (new AsyncTask() {
                Bitmap lockBitmap;

                final protected Object doInBackground(Object[] params) {
                    if (Looper.myLooper() == null) {
                        Looper.prepare();
                    }

                    this.lockBitmap = BitmapFactory
                            .decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + HomeLockService.this.getPackageName()
                                    + "/Background/lock_bg.jpg");
                    return null;
                }

                @SuppressLint({"NewApi"})
                final protected void onPostExecute(Object result) {
                    super.onPostExecute(result);

                    HomeLockService.this.lockView.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(this.lockBitmap));
                }
            }).execute();
            windowManager.addView(lockView, layoutParams);
        }

    }

    /**
     * Removes the overlay when the service stops, for example after stopSelf on a correct code.
     * removeView is given the view added in onCreate and throws if that view is not attached to
     * this window manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.windowManager != null) {
            this.windowManager.removeView(this.lockView);
        }

    }

    /**
     * Wires the image-button keypad inside the given root view and must run on the main thread
     * before the view is shown. It re-reads the stored code with "123" as default, hooks the ten
     * digit buttons to digitClickListener and backspace and clear to onClick, finds the four dots,
     * and loads the shake animation whose end refreshes the dots.
     */
    final void setupViews(View view) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // This read replaces the password read earlier in onCreate, so for the round themes the
        // value compared on entry is the one read here.
        this.password = this.preferences.getString("password", "123");
        this.prefsEditor = this.preferences.edit();
        this.passwordEditText = (EditText) view.findViewById(R.id.lock_editText1);
        this.passwordEditText.setEnabled(false);
        ImageButton oneButton = (ImageButton) view.findViewById(R.id.ib_one);
        ImageButton twoButton = (ImageButton) view.findViewById(R.id.ib_two);
        ImageButton threeButton = (ImageButton) view.findViewById(R.id.ib_three);
        ImageButton fourButton = (ImageButton) view.findViewById(R.id.ib_four);
        ImageButton fiveButton = (ImageButton) view.findViewById(R.id.ib_five);
        ImageButton sixButton = (ImageButton) view.findViewById(R.id.ib_six);
        ImageButton sevenButton = (ImageButton) view.findViewById(R.id.ib_seven);
        ImageButton eightButton = (ImageButton) view.findViewById(R.id.ib_eight);
        ImageButton nineButton = (ImageButton) view.findViewById(R.id.ib_nine);
        // Filled in digit order, zero first, so digitButtons.get(7) is the seven button; repeated
        // calls append another ten entries.
        this.digitButtons.add((ImageButton) view.findViewById(R.id.ib_zero));
        this.digitButtons.add(oneButton);
        this.digitButtons.add(twoButton);
        this.digitButtons.add(threeButton);
        this.digitButtons.add(fourButton);
        this.digitButtons.add(fiveButton);
        this.digitButtons.add(sixButton);
        this.digitButtons.add(sevenButton);
        this.digitButtons.add(eightButton);
        this.digitButtons.add(nineButton);
        this.backspaceButton = (ImageButton) view.findViewById(R.id.ib_backspace);
        this.clearButton = (ImageButton) view.findViewById(R.id.ib_clear);
        this.backspaceButton.setOnClickListener(this);
        this.clearButton.setOnClickListener(this);
        view.findViewById(R.id.ib_zero).setOnClickListener(this.digitClickListener);
        view.findViewById(R.id.ib_one).setOnClickListener(this.digitClickListener);
        view.findViewById(R.id.ib_two).setOnClickListener(this.digitClickListener);
        view.findViewById(R.id.ib_three).setOnClickListener(this.digitClickListener);
        view.findViewById(R.id.ib_four).setOnClickListener(this.digitClickListener);
        view.findViewById(R.id.ib_five).setOnClickListener(this.digitClickListener);
        view.findViewById(R.id.ib_six).setOnClickListener(this.digitClickListener);
        view.findViewById(R.id.ib_seven).setOnClickListener(this.digitClickListener);
        view.findViewById(R.id.ib_eight).setOnClickListener(this.digitClickListener);
        view.findViewById(R.id.ib_nine).setOnClickListener(this.digitClickListener);
        // The four toggles are the code-length dots that updateDots checks and unchecks; they must
        // be found before any digit press calls updateDots.
        this.dot1Toggle = (ToggleButton) view.findViewById(R.id.tb1);
        this.dot2Toggle = (ToggleButton) view.findViewById(R.id.tb2);
        this.dot3Toggle = (ToggleButton) view.findViewById(R.id.tb3);
        this.dot4Toggle = (ToggleButton) view.findViewById(R.id.tb4);
        this.dotsLayout = (LinearLayout) view.findViewById(R.id.ll_dots);
        // The listener is attached once, at load time, so every shake started by a wrong code ends
        // with a dot refresh.
        this.shakeAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.shake);
        this.shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            public final void onAnimationEnd(Animation animation) {
                HomeLockService.this.updateDots();
            }

            public final void onAnimationRepeat(Animation animation) {
            }

            public final void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Sets the four dots from the length of enteredPin: the first n are checked and the rest
     * cleared, so length 3 shows three filled dots and one empty. Each case sets all four toggles,
     * so a shorter code after a longer one leaves no stale dots.
     */
    final void updateDots() {
        switch (this.enteredPin.length()) {
            case 0:
                this.dot1Toggle.setChecked(false);
                this.dot2Toggle.setChecked(false);
                this.dot3Toggle.setChecked(false);
                this.dot4Toggle.setChecked(false);
                return;
            case 1:
                this.dot1Toggle.setChecked(true);
                this.dot2Toggle.setChecked(false);
                this.dot3Toggle.setChecked(false);
                this.dot4Toggle.setChecked(false);
                return;
            case 2:
                this.dot1Toggle.setChecked(true);
                this.dot2Toggle.setChecked(true);
                this.dot3Toggle.setChecked(false);
                this.dot4Toggle.setChecked(false);
                return;
            case 3:
                this.dot1Toggle.setChecked(true);
                this.dot2Toggle.setChecked(true);
                this.dot3Toggle.setChecked(true);
                this.dot4Toggle.setChecked(false);
                return;
            case 4:
                this.dot1Toggle.setChecked(true);
                this.dot2Toggle.setChecked(true);
                this.dot3Toggle.setChecked(true);
                this.dot4Toggle.setChecked(true);
                return;
            // Lengths above four leave the dots as they are. The digit listeners reset at four, so
            // a longer code does not arise from the keypads.
            default:
                return;
        }
    }

    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Handles the backspace and clear buttons passed this instance as their listener; other ids
     * match no case and change nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_backspace:
                // An empty list means nothing to delete, which keeps the size minus one index from
                // becoming -1 and keeps the string and list in step.
                if (!this.enteredDigits.isEmpty()) {
                    // Removes the last character of the code, so "904" becomes "90". The edit text
                    // is not rewritten here; the next digit press sets it from enteredPin again.
                    this.enteredPin = this.enteredPin.replaceFirst(".$", "");
                    this.enteredDigits.remove(this.enteredDigits.size() - 1);
                    this.updateDots();
                }
                break;
            // Clear empties the edit text, the string and the list together and then unchecks
            // every dot through updateDots with length 0.
            case R.id.ib_clear:
                this.passwordEditText.setText("");
                this.enteredPin = "";
                this.enteredDigits.clear();
                this.updateDots();
        }

    }

    /**
     * The start, cell-added and cleared pattern events need no handling; only the completed
     * pattern is checked.
     */
    @Override
    public final void onPatternCleared() {
    }

    @Override
    public final void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public final void onPatternStart() {
    }

    /**
     * Converts the drawn cells to a string with PatternUtils and compares it with the saved
     * pattern string. A match goes to the home screen and stops the service, so onDestroy removes
     * the overlay; a mismatch records the failure, shows a message and clears the drawing for
     * another try.
     */
    @Override
    public final void onPatternDetected(List<LockPatternView.Cell> pattern) {
        String entered = PatternUtils.patternToString(pattern);
        String saved = PatternUtils.getSavedPattern(this);
        // A null saved pattern counts as a mismatch, so with no pattern stored this path never
        // unlocks.
        if (saved != null && saved.equals(entered)) {
            // This home intent carries no FLAG_ACTIVITY_NEW_TASK, unlike the PIN unlock intents
            // above, even though it is also started from the service context.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            this.startActivity(homeIntent);
            this.stopSelf();
        } else {
            // On a failed pattern the code is set to 1002 and the attempt count drops by one, so
            // after three misses attemptsLeft is 7.
            this.patternErrorCode = 1002;
            --this.attemptsLeft;
            this.wrongPatternText.setText("Wrong Pattern!!!!");
            this.lockPatternView.clearPattern();
        }

    }

    /**
     * Same check as onPatternDetected, for the dot-style pattern view: the cells become a string
     * through the dot-pattern converter, are compared with the same saved pattern, and the result
     * either unlocks or clears the drawing.
     */
    @Override
    public final void onDotPatternDetected(List<LockpatternDotView.Cell> pattern) {
        // The drawn cells are logged under the "TAG" tag before the comparison.
        Log.d("TAG", "onPatternDetected:" + String.valueOf(pattern));
        String entered = PatternUtils.dotPatternToString(pattern);
        String saved = PatternUtils.getSavedPattern(this);
        if (saved != null && saved.equals(entered)) {
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            this.startActivity(homeIntent);
            this.stopSelf();
        } else {
            // A failed dot pattern updates the same code and attempt counter as the other pattern
            // view but shows no message before clearing the drawing.
            this.patternErrorCode = 1002;
            --this.attemptsLeft;
            this.dotPatternView.clearPattern();
        }

    }
}
