/*
 * Lists the user-installed launcher apps plus the package installer, adds each one to AppLockDb
 * with value 0, and shows them through AppListAdapter. On Lollipop and later it checks usage-stats
 * access and, if it is missing, shows a full-screen dialog that can open the usage access
 * settings. The app list is loaded in AppLoadTask behind a progress dialog. Whenever the screen
 * pauses, MyAppLockService is started if any listed entry is marked locked.
 */
package applock.suport.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.ArrayList;
import java.util.List;

import belbezo.hidephotos.hidevideos.PhotoAppLock.WhatsAppFakeMainActivity;
import belbezo.hidephotos.hidevideos.R;

import unnamed.AppEntry;
import unnamed.AppListAdapter;
import unnamed.AppLockDb;

public class ApplistActivity extends Activity implements OnClickListener,
	OnCheckedChangeListener {

    AppListAdapter adapter;
    /**
     * Stays false below Lollipop, where no check runs and no dialog is shown.
     */
    boolean hasUsageAccess;

    ArrayList<AppEntry> appInfos;
    public static boolean wasResumed;
    int lockTheme;
    SharedPreferences.Editor editor;
    SharedPreferences prefs;
    String logTag = "main";
    AppLockDb appDb;
    /**
     * Filled in the same loop as appInfos, so index i in both lists refers to the same app.
     */
    ArrayList<String> iconUris;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.applist_activity);
	appDb = new AppLockDb(this);
	ImageView houseICon = (ImageView) findViewById(R.id.imageView2);
	houseICon.setOnClickListener(new OnClickListener() {

	    @Override
	    public void onClick(View arg0) {

		onBackPressed();

	    }
	});

	prefs = PreferenceManager.getDefaultSharedPreferences(this);
	editor = prefs.edit();
	Typeface font = Typeface.createFromAsset(getAssets(),
                "fonts/AvenirLTStd-Medium.otf");
	TextView tv_title = (TextView) findViewById(R.id.textView1);
	tv_title.setTypeface(font);

	lockTheme = prefs.getInt("lock_theme", 0);

	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);

	// checkOpNoThrow returns a mode instead of throwing. Only MODE_ALLOWED counts as access, so
	// MODE_DEFAULT or MODE_IGNORED both lead to the dialog.
	int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
		android.os.Process.myUid(), getPackageName());

		if (mode == AppOpsManager.MODE_ALLOWED) {
		    hasUsageAccess = true;
		} else {
		    hasUsageAccess = false;
		}


	if (hasUsageAccess==false) {

	    final Dialog dialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen );

	    LayoutInflater inflater = (LayoutInflater) this
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View dialogView = inflater.inflate(R.layout.edt_custome_dialog_applist,
		    null);
	    dialog.setContentView(dialogView);
	    dialog.show();
	    View okBtn = dialogView.findViewById(R.id.button3);
	    okBtn.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View arg0) {

		    dialog.dismiss();
		}
	    });

	    View settBtn = dialogView.findViewById(R.id.button1);
	    settBtn.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View arg0) {

		    Intent intent = new Intent(
			    Settings.ACTION_USAGE_ACCESS_SETTINGS);
		    intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		    // Opens the system usage access screen. The access check is not repeated on return; it
		    // runs again only when onCreate runs again.
		    startActivityForResult(intent, 7);
		    dialog.dismiss();
		}
	    });

	}
	}	

	// Loading starts regardless of usage access, so the list fills behind the dialog if the dialog
	// is showing.
	new AppLoadTask().execute();

    }

    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	switch (buttonView.getId()) {

	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {

	}

    }

    @Override
    protected void onResume() {
	Log.d("asd", "ONRESUME");
	wasResumed = false;
	super.onResume();
    }

    @Override
    public void onBackPressed() {
	// Back starts another activity instead of only returning, and this activity is finished.
	super.onBackPressed();
        Intent intent = new Intent(ApplistActivity.this,WhatsAppFakeMainActivity.class);
        startActivity(intent);
	finish();
    }
    @Override
    protected void onPause() {

	// Runs on every pause, including when the usage access settings open. The service is started
	// only if at least one entry has locked set. If appInfos is still null because loading has not
	// finished, the loop throws and the empty catch skips starting the service.
	Log.d(logTag, "starting lock service...");

	try {
	    boolean anyLocked=false;

	    for (AppEntry entry : appInfos)
	    {
	    	if (entry.locked ==true)
	    		anyLocked=true;
	    }
	    if (anyLocked==true){
		    startService(new Intent(this, MyAppLockService.class));
	        
		   
	    }

	} catch (Exception e) {
	}

	super.onPause();
    }

 
    /**
     * An AsyncTask that loads the installed launcher apps in a
     * background thread and displays a progress dialog.
     */
    final class AppLoadTask extends AsyncTask<String, Void, String> {
	/** The dialog used to show loading progress. */
	ProgressDialog progressDialog;

	@Override
	@SuppressLint("InflateParams")
	protected void onPreExecute() {
	    progressDialog = new ProgressDialog(ApplistActivity.this);
	    LayoutInflater layoutInflater = getLayoutInflater();
	    View view = layoutInflater.inflate(R.layout.progress_dialog, null);
	    ProgressBarCircularIndeterminate progressBarCircularIndetermininate = (ProgressBarCircularIndeterminate) view
		    .findViewById(R.id.progressBarCircularIndetermininate);
	    progressBarCircularIndetermininate
		    .setBackgroundColor(getResources().getColor(R.color.black));
	    progressDialog.show();
	    progressDialog.setContentView(view);
	    progressDialog.setCancelable(true);

	    super.onPreExecute();
	}

	/**
	 * Queries every activity that handles MAIN with the LAUNCHER category. An app with two
	 * launcher activities therefore yields two entries and two addApp calls.
	 */
	private String loadApps() {

	    try {

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> launcherApps = getPackageManager()
			.queryIntentActivities(intent, 0);
		appInfos = new ArrayList<AppEntry>();
		iconUris = new ArrayList<String>();

		for (int i = 0; i < launcherApps.size(); i++) {
		    ResolveInfo ri = launcherApps.get(i);

		    // Apps with FLAG_SYSTEM set, and this app's own package, are left out of the list.
		    if ((!((ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0))
			    && !ri.activityInfo.packageName
				    .equalsIgnoreCase(ApplistActivity.this
					    .getPackageName())) {
			String name = "";
			String pname = "";

			name = ri.activityInfo.loadLabel(getPackageManager())
				.toString();
			pname = ri.activityInfo.packageName.toString();

			Drawable appIcon = ri
				.loadIcon(getPackageManager());

			iconUris.add("android.resource://" + pname + "/"
				+ ri.activityInfo.icon);
			appInfos.add(new AppEntry(name, pname, appIcon));

			// Each listed app is passed to AppLockDb with 0 on every load of this screen.
			appDb.addApp(pname, 0);

		    }

		}

	    } catch (Exception e) {

	    }
	    

	    try {
		// The installer is looked up by package name even though the loop above skips system apps.
		// If no such package exists, the exception is printed and only the launcher apps are
		// listed.
		ApplicationInfo installerInfo = getPackageManager().getApplicationInfo(
			"com.android.packageinstaller", 0);
		String name = "";
		String pname = "";

		name = installerInfo.loadLabel(getPackageManager()).toString();
		pname = installerInfo.packageName;

		Drawable appIcon = installerInfo.loadIcon(getPackageManager());
		iconUris.add("android.resource://" + pname + "/" + installerInfo.icon);
		appInfos.add(new AppEntry(name, pname, appIcon));

		appDb.addApp(pname, 0);

	    } catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	    }

	    return null;

	}

	@Override
	protected String doInBackground(String... params) {
	    // loadApps always returns null, and onPostExecute does not use that value.
	    return loadApps();
	}

	@Override
	protected void onPostExecute(String success) {
	    try {

		// Closes the progress dialog, then binds appInfos and iconUris to the list view. Any
		// exception here is swallowed.
		progressDialog.dismiss();
		ListView listView;
		listView = (ListView) findViewById(R.id.listView1);

		adapter = new AppListAdapter(ApplistActivity.this, appInfos,
			iconUris);
		listView.setAdapter(adapter);
	    } catch (Exception e) {

	    }

	}
    }

}
