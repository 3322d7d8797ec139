/*
 * Watches which app is in the foreground from a background loop and opens a lock screen when that
 * app is one of the guarded packages. onStartCommand loads the guarded list from AppLockDb and
 * moves the service to the foreground with an ongoing notification. onCreate starts a single
 * monitor thread. Every 100 ms that thread reads the foreground package, reloads the list when a
 * refresh is pending and a launcher is showing, and, on a match, starts the activity chosen by the
 * stored lock theme. State is shared through static fields such as lockedApps and
 * refreshRequested, which ScreenReceiver also writes, and onDestroy ends the loop by clearing
 * keepRunning.
 */
package applock.suport.act;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import belbezo.hidephotos.hidevideos.PhotoAppLock.Applock2;
import belbezo.hidephotos.hidevideos.PhotoAppLock.Applock3;
import belbezo.hidephotos.hidevideos.PhotoAppLock.Applock4;
import belbezo.hidephotos.hidevideos.PhotoAppLock.Applock5;
import belbezo.hidephotos.hidevideos.PhotoAppLock.Applock6;
import belbezo.hidephotos.hidevideos.PhotoAppLock.Applock7;
import belbezo.hidephotos.hidevideos.PhotoAppLock.ApplockActivity1;
import belbezo.hidephotos.hidevideos.PhotoAppLock.LockPatternDot;
import belbezo.hidephotos.hidevideos.PhotoAppLock.LockPatternVerify;
import belbezo.hidephotos.hidevideos.R;

import unnamed.ImageState;
import unnamed.AppLockDb;
import unnamed.ForegroundAppChecker;

public class MyAppLockService extends Service
{


    /**
     * Default shared preferences, opened in onCreate; only the lock_theme int is read from them
     * here.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * Loop condition of the monitor thread; onDestroy clears it, so the loop exits only after
     * finishing its current pass, which can include up to 100 ms of sleep.
     */
    public boolean keepRunning=true;
    /**
     * Thread started in onCreate. It is static, so a later service instance overwrites the
     * reference, and onDestroy drops it after stopping the loop.
     */
    public static Thread monitorThread;
    /**
     * Package names to guard. It is loaded from AppLockDb on every start, and reloaded while
     * refreshRequested is set and a launcher is in front. While it is null, no app is checked.
     */
    public static ArrayList<String> lockedApps;
    /**
     * Marks the guarded list for reloading. ScreenReceiver sets it on screen-on, and the loop sets
     * it after each list entry it checks; the loop acts on it only while a launcher is in front,
     * then clears it.
     */
    public static boolean refreshRequested;
    private Iterator lockedIterator;
    private String candidate;
    /**
     * Last guarded package that matched the foreground app; the monitor loop writes it and nothing
     * in this class reads it.
     */
    public static String matchedPackage;
    ActivityManager activityManager;
    String packageName;
    private String currentPackage ;
    private String logTag="main";
    /**
     * Selects which of ten lock activities, 0 to 9, a match starts; it is read from lock_theme
     * once per onCreate, and any other value makes a match start nothing.
     */
    public static int lockTheme;
    Intent launchIntent;
    /**
     * Static flag that is set in onStartCommand and cleared in onDestroy.
     */
    public  static boolean serviceRunning;
    private NotificationManager notificationManager;

    public MyAppLockService() {
    }


    /**
     * Runs once per service instance, so repeated startService calls share this one thread, while
     * onStartCommand only reloads the list.
     */
    @Override
    public void onCreate() {

        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        prefsEditor = prefs.edit();
        lockTheme = prefs.getInt("lock_theme",0);

        activityManager =
                (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        packageName = getApplicationContext().getPackageName();

                monitorThread = new Thread(new Runnable() {
                    @SuppressLint("WrongConstant")
					@Override
                    public void run() {


                        // Each pass finds the foreground package, may reload the list, compares
                        // the package against the list, then sleeps 100 ms.
                        while (keepRunning){

                            // getRunningTasks(1) returns at most the top task; on recent Android only
                            // the app's own, so the list is empty while none is open.
                            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                            // An empty task list leaves currentPackage as an empty string, which
                            // neither launcher check accepts.
                            ActivityManager.RunningTaskInfo topTask = runningTasks.isEmpty() ? null : runningTasks.get(0);
                            currentPackage = topTask == null ? "" : topTask.topActivity.getPackageName();

                            try {
                                // ForegroundAppChecker's answer replaces the running-task value;
                                // if it throws, the value from getRunningTasks is kept.
                                currentPackage= ForegroundAppChecker.getForegroundPackage(getApplicationContext());
                            }catch (Exception e){e.printStackTrace();}

                            if (refreshRequested){

                                // A launcher is recognised by name only: any package containing
                                // both "com." and "launcher", for example com.example.launcher,
                                // counts, so reloads happen only while such a package is in front.
                                if (currentPackage.contains("com.") && currentPackage.contains("launcher")){
                                    AppLockDb db=new AppLockDb(getApplicationContext());

                                    try
                                    {
                                        // The first reload after a null list takes the list
                                        // ScreenReceiver stored in ImageState; later reloads query
                                        // the database. An exception leaves the list as it was,
                                        // but the flag below is still cleared.
                                        if (lockedApps==null)lockedApps= ImageState.lockedApps;
                                        else lockedApps=db.getLockedApps();
                                    }catch (Exception e){}

                                    refreshRequested=false;

                                }

                            }

                            // With a launcher in front no match is attempted; the empty branch
                            // does nothing.
                            if (currentPackage.contains("com.") && currentPackage.contains("launcher"));
                            else {

                                System.out.print("Original contents of al: ");
                                if (lockedApps!=null){
                                    lockedIterator = lockedApps.iterator();
                                    while(lockedIterator.hasNext()){
                                        candidate = lockedIterator.next().toString();
                                        // Only the locked package itself matches. Nothing records
                                        // a match, so every pass with the app still in front
                                        // starts the lock screen again.
                                        if (currentPackage.equals(candidate)){
                                            // The theme chain below starts one activity per match,
                                            // each with FLAG_ACTIVITY_NEW_TASK because a Service
                                            // has no task of its own, and every variant carries
                                            // lockPattern=true.
                                            matchedPackage=candidate;


                                            if (lockTheme==0){
                                                // Only theme 0 builds its intent from the service
                                                // itself rather than the application context; both
                                                // contexts name the same component.
                                                launchIntent = new Intent(MyAppLockService.this, ApplockActivity1.class);
                                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                launchIntent.putExtra("lockPattern",true);
                                                startActivity(launchIntent);
                                            }

                                            else if (lockTheme==1){
                                                launchIntent = new Intent(getApplicationContext(), AppLockActivity.class);
                                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                launchIntent.putExtra("lockPattern",true);
                                                startActivity(launchIntent);
                                            }

                                            else if (lockTheme==2){
                                                launchIntent = new Intent(getApplicationContext(), Applock2.class);
                                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                launchIntent.putExtra("lockPattern",true);
                                                startActivity(launchIntent);

                                            }

                                            else if (lockTheme==3){
                                                launchIntent = new Intent(getApplicationContext(), Applock3.class);
                                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                launchIntent.putExtra("lockPattern",true);
                                                startActivity(launchIntent);

                                            }

                                            else if (lockTheme==4){
                                                launchIntent = new Intent(getApplicationContext(), Applock4.class);
                                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                launchIntent.putExtra("lockPattern",true);
                                                startActivity(launchIntent);

                                            }

                                            else if (lockTheme==5){
                                                launchIntent = new Intent(getApplicationContext(), Applock5.class);
                                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                launchIntent.putExtra("lockPattern",true);
                                                startActivity(launchIntent);

                                            }

                                            else if (lockTheme==6){
                                                launchIntent = new Intent(getApplicationContext(), Applock6.class);
                                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                launchIntent.putExtra("lockPattern",true);
                                                startActivity(launchIntent);

                                            } else if (lockTheme==7){
                                                launchIntent = new Intent(getApplicationContext(), Applock7.class);
                                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                launchIntent.putExtra("lockPattern",true);
                                                startActivity(launchIntent);

                                            }

                                            else if (lockTheme==8){
                                                launchIntent = new Intent(getApplicationContext(), LockPatternVerify.class);
                                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                launchIntent.putExtra("lockPattern",true);
                                                startActivity(launchIntent);

                                            }

                                            else if (lockTheme==9){
                                                launchIntent = new Intent(getApplicationContext(), LockPatternDot.class);
                                                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                launchIntent.putExtra("lockPattern",true);
                                                startActivity(launchIntent);

                                            }


                                        }

                                        // Runs for every entry checked, matched or not, so any
                                        // non-empty list with a non-launcher app in front leaves a
                                        // reload pending for the next time a launcher shows.
                                        refreshRequested=true;
                                    }
                                }

                            }

                            // poll interval between foreground checks
                            try {

                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                // An interrupt is only logged; the loop keeps running until
                                // keepRunning is false.
                                e.printStackTrace();
                            }

                        }
                    }
                });
                // Started before super.onCreate(); the thread uses only fields assigned above.
                monitorThread.start();


        super.onCreate();
    }

    @Override
    public void onDestroy() {


        // Only the flag stops the thread; it is neither interrupted nor joined, so one more pass
        // can run after this method returns.
        if (monitorThread!=null) {
            keepRunning=false;
            monitorThread=null;
        }

        serviceRunning=false;
        // Removes the ongoing notification set in onStartCommand.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * Called on every startService, and reloads lockedApps from the database each time, so a start
     * from ScreenReceiver picks up changes at once.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        serviceRunning=true;
        lockedApps=new AppLockDb(getApplicationContext()).getLockedApps();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            getSystemService(Context.NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_ID = "default";
            String channelName = "default";
            // Channel id and name are both "default" at default importance; creating a channel
            // whose id already exists reuses it, so repeat starts add no channels.
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager==null)notificationManager= (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(chan);

            Notification notification = new Notification.Builder(this,chan.getId())

                .setContentTitle(getResources().getString(R.string.app_name))
                .setTicker(getResources().getString(R.string.app_name))
                .setContentText("Running")
                .setSmallIcon(R. mipmap.ic_launcher)
                .setContentIntent(null)

                .setOngoing(true).build();
            // Id 9999 is used on every start, so repeat starts update one notification rather than
            // adding more.
            startForeground(9999, notification);
        }
        else
        {

            // Before Android O the builder takes no channel id.
            Notification notification = new Notification.Builder(this)

                .setContentTitle(getResources().getString(R.string.app_name))
                .setTicker(getResources().getString(R.string.app_name))
                .setContentText("Running")
                .setSmallIcon(R. mipmap.ic_launcher)
                .setContentIntent(null)

                .setOngoing(true).build();
            startForeground(9999, notification);

        }



        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate with a fresh monitor thread; onStartCommand then receives a null intent, which
        // this method never reads.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started and stopped.
        return null;
    }


}
