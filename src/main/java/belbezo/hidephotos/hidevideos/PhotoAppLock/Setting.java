/*
 * Shows and edits the app-lock settings screen, loading each option from the default
 * SharedPreferences, showing it on a switch or toggle, and writing it back with an immediate
 * commit on every click. Each listener flips a boolean or int field that mirrors the stored value,
 * so the field, the widget and the preference stay in step only because all three start from the
 * same stored value in onCreate. Turning the home lock on or off starts and stops
 * MyHomeLockService and MyAppLockService and reloads the shared locked-app list. The
 * change-password row opens one of eight lock screens picked by the stored "lock_theme" value and
 * sets the static passwordChangeRequested flag. Leaving the screen, by either back control,
 * reopens WhatsAppFakeMainActivity.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import applock.suport.act.MyAppLockService;

import telmelix.galmerix.PhotoDisplayActivity;

import belbezo.hidephotos.hidevideos.R;

import unnamed.PhotoScanner;
import unnamed.PhotoScanTask;
import unnamed.ImageState;
import unnamed.AppLockDb;

/**
 * Everything is wired in onCreate: views are looked up, preference values are pushed into the
 * widgets, and only then are the click listeners attached, so setChecked calls during setup never
 * trigger a preference write.
 */
public class Setting extends Activity {
    /**
     * TextViews and layouts, for showing different settings.
     */
    TextView titleLabel;
    TextView changeBackgroundLabel;
    TextView defaultBackgroundLabel;
    TextView changePassLabel;
    TextView newAppLabel;
    TextView homeLockLabel;
    TextView userPatternLabel;
    TextView snapshotPrefLabel;

    /**
     * Clickable setting rows; a tap on a row runs its listener, separate from the switches inside
     * it.
     */
    LinearLayout changeBackgroundLayout;
    LinearLayout defaultBackgroundLayout;
    LinearLayout homeLockLayout;
    LinearLayout snapshotLayout;
    LinearLayout changePassLayout;
    LinearLayout newAppLayout;
    LinearLayout snapGalleryLayout;

    /*Stores the variables CkeckHomeLock(integer), snapshotss(for snapshot mode of user specified)*/
    SharedPreferences.Editor prefEditor;
    SharedPreferences prefs;
    private Intent lockIntent;

    /**
     * Mirrors the "snapshotss" preference: 0 means the snapshot toggle is on, 1 (the default)
     * means off.
     */
    int snapshotMode;
    /**
     * The initial 2 never reaches a click handler: onCreate replaces it with the stored
     * "lock_theme" value, which is 0 when the key is absent, and the change-password handler maps
     * 0 through 7 to eight different lock screens.
     */
    int lockTheme = 2;//if=0 then show round theme and = 1 without round
    /**
     * Static, so it outlives this activity and is readable from other classes; it is set to true
     * just before a lock screen is opened for a password change and is never reset here.
     */
    public static boolean passwordChangeRequested;

    /*Back to previous activity*/
    ImageView backButton;
    Switch invisiblePatternSwitch;          /*to enable or disable invisible(true) or visible pattern(false)*/
    Switch homeLockSwitch;                  /*to enable or disable home screen lock*/
    ToggleButton newAppToggle;              /*to enable or disable new application lock*/
    ToggleButton snapshotToggle;            /*to enable or disable snapshot*/

    boolean invisiblePatternEnabled;/*if(true)then applock will be invisible*/
    boolean homeLockEnabled;        /*if(true)then home screen will be locked*/
    boolean newAppEnabled;          /*if(true)then when any new application is installed, it will ask for password*/
    boolean snapshotChecked;        /*toggle state, true when snapshot mode is 0*/

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity; the explicit start makes back lead
        // to WhatsAppFakeMainActivity even when Setting was reached by an activity that finished
        // itself, as the background and gallery screens here do.
        super.onBackPressed();
        startActivity(new Intent(this, WhatsAppFakeMainActivity.class));
        this.finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        // Requested after setContentView, so the layout is inflated first and the window then
        // drops the status bar.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /*create preference*/
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        prefEditor= prefs.edit();

        /*get from preferences*/
        snapshotMode = prefs.getInt("snapshotss", 1);   /*snapshot state, default=1*/
        newAppEnabled = prefs.getBoolean("newapp", false);      /*new app off by default*/
        homeLockEnabled = prefs.getBoolean("tbHomeLock_check", false);/*home screen lock off by default*/
        invisiblePatternEnabled = prefs.getBoolean("invisiblePattern", false);/*visible pattern by default*/

        /*Setting labels text initialization*/
        changeBackgroundLabel = (TextView) findViewById(R.id.txtCB);
        defaultBackgroundLabel = (TextView) findViewById(R.id.txtDB);
        changePassLabel = (TextView) findViewById(R.id.Cpass);
        homeLockLabel = (TextView) findViewById(R.id.HomeLock);
        userPatternLabel = (TextView)findViewById(R.id.UserPT1);
        newAppLabel = (TextView) findViewById(R.id.NewApp);
        titleLabel = (TextView) findViewById(R.id.textView1);
        snapshotPrefLabel = (TextView) findViewById(R.id.txtsnapP);       /*take snapshot*/

        /*Setting clickable layout initialization*/
        changeBackgroundLayout = (LinearLayout) findViewById(R.id.lncb);
        defaultBackgroundLayout = (LinearLayout) findViewById(R.id.lndb);
        changePassLayout = (LinearLayout) findViewById(R.id.lncp);
        homeLockLayout = (LinearLayout) findViewById(R.id.lnhl);
        snapshotLayout = (LinearLayout) findViewById(R.id.lnSp);
        newAppLayout = (LinearLayout) findViewById(R.id.lnnewApp);
        snapGalleryLayout = (LinearLayout) findViewById(R.id.lnsnap);

        /*Toggle button(state changes after clicking the button)*/
        newAppToggle = (ToggleButton) findViewById(R.id.tbnewApp);
        homeLockSwitch = (Switch) findViewById(R.id.tbHomeLock);
        snapshotToggle = (ToggleButton)findViewById(R.id.tbsnapPt);
        invisiblePatternSwitch = (Switch) findViewById(R.id.invisiblePatt);

        backButton = (ImageView) findViewById(R.id.bach_se);        /*back*/

        // Inverted mapping: a stored 0 shows the toggle checked, any other value (including the
        // default 1) shows it unchecked.
        if(snapshotMode == 0)snapshotChecked = true;
        else snapshotChecked = false;
        snapshotToggle.setChecked(snapshotChecked);

        /*From preferences load homeLockChecked and newAppChacked*/
        newAppToggle.setChecked(newAppEnabled);
        homeLockSwitch.setChecked(homeLockEnabled);
        invisiblePatternSwitch.setChecked(invisiblePatternEnabled);


        /*Run the scanner on a low-priority background thread*/
        PhotoScanner photoScanner = new PhotoScanner();
        photoScanner.context = this.getBaseContext();
        Thread photoScannerThread = new Thread(new PhotoScanTask(photoScanner));
        // Minimum priority keeps this work from competing with the UI thread; a new thread is
        // started on every onCreate, including each time the activity is recreated.
        photoScannerThread.setPriority(Thread.MIN_PRIORITY);
        photoScannerThread.start();


        /*
           Actions on changing status of toggle button
        */

        /*Invisible pattern action*/
        invisiblePatternSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips based on the mirrored field, not the switch's checked state; e.g. stored
                // false means the first click writes true, the second writes false.
                if (invisiblePatternEnabled) {/*if enabled*/
                    prefEditor.putBoolean("invisiblePattern", false);
                    prefEditor.commit();
                    invisiblePatternEnabled = false;
                } else {
                    prefEditor.putBoolean("invisiblePattern", true);
                    prefEditor.commit();
                    invisiblePatternEnabled = true;
                }
            }
        });


        /*Actions on changing state of toggle button(new app/ home lock / snapshot)*/
        newAppToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same flip pattern: stored false means the first click saves "newapp" as true.
                if (newAppEnabled) {/*already enabled*/
                    prefEditor.putBoolean("newapp", false);
                    prefEditor.commit();
                    newAppEnabled = false;

                } else {
                    prefEditor.putBoolean("newapp", true);
                    prefEditor.commit();
                    newAppEnabled = true;
                }
            }
        });

        /******************For lock using home button***********************/
        homeLockSwitch.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Turning home lock off: the general app-lock service is started and the home-lock
                // service stopped, then ImageState.lockedApps is rebuilt from AppLockDb before
                // MyAppLockService.refreshRequested is raised, so the list is already replaced
                // when the flag is seen.
                if (homeLockEnabled) {/*already enabled*/
                    startService(new Intent(Setting.this, MyAppLockService.class));

                    /*stopping homelockservice*/
                    stopService(new Intent(Setting.this, MyHomeLockService.class));/*stop home screen lock service*/

                    /*reload the locked apps list*/
                    ImageState.lockedApps = new AppLockDb(getApplicationContext()).getLockedApps();

                    MyAppLockService.refreshRequested = true;
                    // The stored flag is cleared only after the services and list are updated.
                    prefEditor.putBoolean("tbHomeLock_check", false);
                    prefEditor.commit();
                    homeLockEnabled = false;
                } else {

                    // Turning home lock on: the home-lock service starts first, then the flag is
                    // saved as true and "CkeckHomeLock" is reset to 0 with its own commit.
                    startService(new Intent(Setting.this, MyHomeLockService.class));
                    prefEditor.putBoolean("tbHomeLock_check", true);
                    prefEditor.commit();

                    homeLockEnabled = true;
                    prefEditor.putInt("CkeckHomeLock", 0);
                    prefEditor.commit();


                    // Full-screen translucent dialog shown only when enabling; it does not change
                    // any preference, so the lock stays on whichever button is pressed.
                    final Dialog dialog = new Dialog(Setting.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    LayoutInflater inflater = (LayoutInflater) Setting.this
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View dialogView = inflater.inflate(R.layout.edt_custome_dilog, null);
                    dialog.setContentView(dialogView);

                    dialog.show();

                    // This button only closes the dialog.
                    dialogView.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            dialog.dismiss();

                        }
                    });


                    dialogView.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // Opens the system screen for setting a new device password via
                            // DevicePolicyManager.ACTION_SET_NEW_PASSWORD, then closes the dialog
                            // behind it.
                            Intent i = new Intent();
                            i.setAction(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
                            startActivity(i);
                            dialog.dismiss();

                        }
                    });

                }
            }
        });


        /*********************for snapshot mode**********************/

        snapshotToggle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the mode between 0 and 1; e.g. starting from the default 1, the first
                // click saves 0 and the toggle shows checked.
                if(snapshotMode == 0)
                {
                    prefEditor.putInt("snapshotss", 1);
                    prefEditor.commit();
                    snapshotMode = 1;
                }
                else{
                    prefEditor.putInt("snapshotss", 0);
                    prefEditor.commit();
                    snapshotMode = 0;
                }
            }
        });


        /*****************for themes******************/
        
        lockTheme = prefs.getInt("lock_theme", 0);

        /*Launch another activity to change background*/
        changeBackgroundLayout.setOnClickListener(new View.OnClickListener() {

            // Finishing here removes Setting from the back stack, so returning depends on the next
            // screen.
            @Override
            public void onClick(View view) {

                startActivity(new Intent(Setting.this, PhotoDisplayActivity.class));
                finish();

            }
        });

        /*Change to default background*/
        defaultBackgroundLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Same pattern as the change-background row: open the screen, then finish this
                // one.
                startActivity(new Intent(Setting.this,DefaultBackground1.class));
                finish();


            }
        });

        // Routes through onBackPressed so the on-screen back arrow and the system back key behave
        // the same.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                    /*move to previous activity*/
                onBackPressed();
            }
        });

        /*change user pattern*/
        changePassLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Exactly one branch matches for values 0 to 7, since each compares lockTheme to a
                // different constant; any other stored value matches none and the tap does
                // nothing. Every branch sets passwordChangeRequested, passes the same extras with
                // isfromchange_pass true, reads sound (default on), vibration and hide (default
                // off) from preferences, and finishes Setting after starting the lock screen.
                if (lockTheme == 0) {

                    passwordChangeRequested = true;
                    lockIntent = new Intent(getApplicationContext(), LockActivity_Round.class);
                    lockIntent.putExtra("isAnswered", false);/*default*/
                    lockIntent.putExtra("doOpenAct", false);/*default*/
                    lockIntent.putExtra("s_flag", prefs.getBoolean("sound_chap", true));/*on by default*/
                    lockIntent.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));/*off by default*/
                    lockIntent.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));/*off by default*/
                    lockIntent.putExtra("isfromchange_pass", true);
                    prefEditor.commit();
                    startActivity(lockIntent);
                    finish();
                }


                // Theme 1 opens LockActivity_WithoutRound with the same extras as theme 0.
                if (lockTheme == 1) {

                    passwordChangeRequested = true;
                    lockIntent = new Intent(getApplicationContext(), LockActivity_WithoutRound.class);
                    lockIntent.putExtra("isAnswered", false);
                    lockIntent.putExtra("doOpenAct", false);
                    lockIntent.putExtra("s_flag", prefs.getBoolean("sound_chap", true));/*on by default*/
                    lockIntent.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));/*off by default*/
                    lockIntent.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));/*off by default*/
                    lockIntent.putExtra("isfromchange_pass", true);
                    startActivity(lockIntent);
                    finish();

                }
                // Theme 2 opens New_Face_Theme_Activity.
                if (lockTheme == 2) {

                    passwordChangeRequested = true;
                    lockIntent = new Intent(getApplicationContext(), New_Face_Theme_Activity.class);
                    lockIntent.putExtra("isAnswered", false);/*default*/
                    lockIntent.putExtra("doOpenAct", false);/*default*/
                    lockIntent.putExtra("s_flag", prefs.getBoolean("sound_chap", true));/*on by default*/
                    lockIntent.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));/*off by default*/
                    lockIntent.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));/*off by default*/
                    lockIntent.putExtra("isfromchange_pass", true);
                    startActivity(lockIntent);
                    finish();
                }
                // Theme 3 opens Heart_Activity.
                if (lockTheme == 3) {

                    passwordChangeRequested = true;
                    lockIntent = new Intent(getApplicationContext(), Heart_Activity.class);
                    lockIntent.putExtra("isAnswered", false);
                    lockIntent.putExtra("doOpenAct", false);
                    lockIntent.putExtra("s_flag", prefs.getBoolean("sound_chap", true));/*on by default*/
                    lockIntent.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));/*off by default*/
                    lockIntent.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));/*off by default*/
                    lockIntent.putExtra("isfromchange_pass", true);
                    startActivity(lockIntent);
                    finish();
                }
                // Theme 4 opens Round_Round_Activity.
                if (lockTheme == 4) {
                    passwordChangeRequested = true;
                    lockIntent = new Intent(getApplicationContext(), Round_Round_Activity.class);
                    lockIntent.putExtra("isAnswered", false);
                    lockIntent.putExtra("doOpenAct", false);
                    lockIntent.putExtra("s_flag", prefs.getBoolean("sound_chap", true));/*on by default*/
                    lockIntent.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));/*off by default*/
                    lockIntent.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));/*off by default*/
                    lockIntent.putExtra("isfromchange_pass", true);
                    startActivity(lockIntent);
                    finish();
                }
                // Theme 5 opens Them6.
                if (lockTheme == 5) {
                    passwordChangeRequested = true;
                    lockIntent = new Intent(getApplicationContext(), Them6.class);
                    lockIntent.putExtra("isAnswered", false);
                    lockIntent.putExtra("doOpenAct", false);
                    lockIntent.putExtra("s_flag", prefs.getBoolean("sound_chap", true));/*on by default*/
                    lockIntent.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));/*off by default*/
                    lockIntent.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));/*off by default*/
                    lockIntent.putExtra("isfromchange_pass", true);
                    startActivity(lockIntent);
                    finish();
                }
                // Theme 6 opens Theme7.
                if (lockTheme == 6) {
                    passwordChangeRequested = true;
                    lockIntent = new Intent(getApplicationContext(), Theme7.class);
                    lockIntent.putExtra("isAnswered", false);
                    lockIntent.putExtra("doOpenAct", false);
                    lockIntent.putExtra("s_flag", prefs.getBoolean("sound_chap", true));/*on by default*/
                    lockIntent.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));/*off by default*/
                    lockIntent.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));/*off by default*/
                    lockIntent.putExtra("isfromchange_pass", true);
                    startActivity(lockIntent);

                    finish();
                }
                // Theme 7 opens Theme8.
                if (lockTheme == 7) {
                    passwordChangeRequested = true;
                    lockIntent = new Intent(getApplicationContext(), Theme8.class);
                    lockIntent.putExtra("isAnswered", false);/*default*/
                    lockIntent.putExtra("doOpenAct", false);/*default*/
                    lockIntent.putExtra("s_flag", prefs.getBoolean("sound_chap", true));/*on by default*/
                    lockIntent.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));/*off by default*/
                    lockIntent.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));/*off by default*/
                    lockIntent.putExtra("isfromchange_pass", true);
                    startActivity(lockIntent);

                    finish();
                }

            }
        });

        // Tapping the home-lock row itself does nothing; only homeLockSwitch changes the setting.
        homeLockLayout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

            }
        });

        /*
        * Open the snapshot gallery.
        * */

        snapGalleryLayout.setOnClickListener(new View.OnClickListener() {

            // Unlike the other navigation rows, Setting is not finished here, so it stays under
            // the gallery on the back stack.
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SnapGallary.class));
            }
        });

        /*apply font to labels*/
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
        // The font is loaded once from assets and applied to all eight labels; if the asset is
        // absent, Typeface.createFromAsset throws and onCreate fails at this point.
        changeBackgroundLabel.setTypeface(typeface);
        defaultBackgroundLabel.setTypeface(typeface);
        changePassLabel.setTypeface(typeface);
        homeLockLabel.setTypeface(typeface);
        userPatternLabel.setTypeface(typeface);
        newAppLabel.setTypeface(typeface);
        titleLabel.setTypeface(typeface);
        snapshotPrefLabel.setTypeface(typeface);

    }

}
