/*
 * Shows the available lock themes as a two-column grid built from the images under the themes
 * asset folder, and lets the user pick one. Positions 0 to 7 open that theme's lock screen for a
 * result. When it returns RESULT_OK, onActivityResult stores the theme's index under the
 * lock_theme preference and closes the grid. Positions 8 and 9 open the two pattern-lock screens
 * directly. Moving to another app's task closes this whole task from onPause, and back always
 * leads to WhatsAppFakeMainActivity.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.viyu.lockpattern.SetLockPatternActivity;

import java.io.IOException;
import java.util.ArrayList;

import belbezo.hidephotos.hidevideos.R;

import unnamed.ThemeAdapter;
import unnamed.ImageState;

public class LockThemesActivity extends Activity implements AdapterView.OnItemClickListener {
	GridView gridView;
	ArrayList<ImageState> themeItems = new ArrayList<ImageState>();
	String[] themeFiles;
	/**
	 * Labels are paired with asset files by index, so entry i must describe the theme that case i
	 * of onItemClick launches. There must be at least as many labels as files under themes.
	 */
	String[] themeNames = new String[] { "Round Lock", "Numbers Lock",
			"Face Lock", "Heart Lock", "Round Face Lock" , "Square Lock" , "Strip Lock" , "Strip Lock2" ,"lockPattarn1" ,"lockPattern2"};
	AssetManager assets;
	private DisplayMetrics metrics;
	int screenWidth;
	int screenHeight;
	ImageView backButton;

	public static int requestCodeA = 456789;
	public static int requestCodeB = 494949;
	public static int requestCodeC = 454545;
	/**
	 * Request codes passed to startActivityForResult in onItemClick and matched again in
	 * onActivityResult. They must stay distinct, so that a returning screen maps to exactly one
	 * stored theme index.
	 */
	public static int roundRoundRequest = 996656;
	public static int roundRequest = 4455;
	public static int withoutRoundRequest = 996655;
	public static int faceRequest = 4456;
	public static int heartRequest = 4457;
	public static int theme6Request = 88888;
	public static int theme7Request = 77888;
	public static int theme8Request = 888;
	/**
	 * onActivityResult compares this against the request code, not the result code, and maps it to
	 * stored theme index 8.
	 */
	public static int theme8ResultCode = 9999;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Request code 0 maps to theme index 9 in onActivityResult, and that branch does not check the
	 * result code.
	 */
	public static int noRequestCode = 0;
	ThemeAdapter themeAdapter;
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(getApplicationContext(),
				WhatsAppFakeMainActivity.class);
		startActivity(intent);
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_theme_grid);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		TextView textView = (TextView) findViewById(R.id.textView1);
		textView.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/AvenirLTStd-Medium.otf"));

		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefsEditor = prefs.edit();
		assets = getAssets();
		// Sets the shared static flag on ImageState before any theme screen is launched from this
		// grid.
		ImageState.themeApplyFlag = true;

		try {
			// Only bare file names come back, so each one gets the themes/ prefix below to become
			// a full asset path for ThemeAdapter.
			themeFiles = getAssets().list("themes");
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Item i pairs themeNames[i] with the i-th listed file. Its grid position is the pos value
		// that onItemClick later switches on.
		for (int i = 0; i < themeFiles.length; i++) {
			themeItems.add(new ImageState(themeNames[i], "themes/"
					+ themeFiles[i]));
		}

		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setNumColumns(2);

		themeAdapter = new ThemeAdapter(this, themeItems);
		gridView.setAdapter(themeAdapter);
		gridView.setOnItemClickListener(this);

		backButton = (ImageView) findViewById(R.id.theme_back);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {

		Intent intent = null;
		// Each theme screen receives the isAnswered and isnewtheme extras, plus a reset-flag extra
		// whose key differs from screen to screen. The keys are passed exactly as spelled here.
		switch (pos) {
		case 0:
			intent = new Intent(this, LockActivity_Round.class);
			intent.putExtra("isAnswered", true);
			intent.putExtra("isnewtheme", true);
			intent.putExtra("isFromReset_round", true);
			startActivityForResult(intent, roundRequest);
			break;

		case 1:
			intent = new Intent(this, LockActivity_WithoutRound.class);
			intent.putExtra("isAnswered", true);
			intent.putExtra("isFromReset_without_round", true);
			intent.putExtra("isnewtheme", true);
			startActivityForResult(intent, withoutRoundRequest);
			break;
		case 2:
			intent = new Intent(this, New_Face_Theme_Activity.class);
			intent.putExtra("isAnswered", true);
			intent.putExtra("isFromReset_round", true);
			intent.putExtra("isnewtheme", true);
			startActivityForResult(intent, faceRequest);
			break;
		case 3:
			intent = new Intent(this, Heart_Activity.class);
			intent.putExtra("isAnswered", true);
			intent.putExtra("isFromReset_herat", true);
			intent.putExtra("isnewtheme", true);
			startActivityForResult(intent, heartRequest);

			break;

		case 4:
			intent = new Intent(this, Round_Round_Activity.class);
			intent.putExtra("isAnswered", true);
			intent.putExtra("isfromreset_round_roud", true);
			intent.putExtra("isnewtheme", true);
			startActivityForResult(intent, roundRoundRequest);

			break;

		case 5:
			intent = new Intent(this, Them6.class);
			intent.putExtra("isAnswered", true);
			intent.putExtra("isfromreset_round_roud", true);
			intent.putExtra("isnewtheme", true);
			startActivityForResult(intent, theme6Request);

			break;

		case 6:
			intent = new Intent(this, Theme7.class);
			intent.putExtra("isAnswered", true);
			intent.putExtra("isfromreset_round_roud", true);
			intent.putExtra("isnewtheme", true);
			startActivityForResult(intent, theme7Request);

			break;

		case 7:

			intent = new Intent(this, Theme8.class);
			intent.putExtra("isAnswered", true);
			intent.putExtra("isfromreset_round_roud", true);
			intent.putExtra("isnewtheme", true);
			startActivityForResult(intent, theme8Request);

			break;

		case 8:
			// The pattern screens are started without a request code for a result, so none of the
			// theme-screen branches in onActivityResult handles them. patternFlag is set on
			// ImageState before this launch.
			intent = new Intent(this, SetLockPatternActivity.class);
			ImageState.patternFlag = true;
			startActivity(intent);
			break;

		case 9:

			Intent blackDotIntent = new Intent(this, PatternLockWithBlackDot.class);

			startActivity(blackDotIntent);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		// Each branch stores the chosen theme's index, from 0 to 9, under lock_theme. commit
		// writes synchronously, so the value is persisted before finish closes this screen.
		// Example: the heart screen returning RESULT_OK for heartRequest stores 3.
		if (requestCode == roundRequest && resultCode == RESULT_OK) {

			prefsEditor.putInt("lock_theme", 0);
			prefsEditor.commit();
			Toast.makeText(LockThemesActivity.this,
					"Theme Applied", Toast.LENGTH_LONG).show();
			finish();

		} else if (requestCode == withoutRoundRequest
				&& resultCode == RESULT_OK) {
			prefsEditor.putInt("lock_theme", 1);
			prefsEditor.commit();
			Toast.makeText(LockThemesActivity.this,
					"Theme Applied", Toast.LENGTH_LONG).show();
			finish();

		} else if (requestCode == faceRequest && resultCode == RESULT_OK) {
			prefsEditor.putInt("lock_theme", 2);
			prefsEditor.commit();
			Toast.makeText(LockThemesActivity.this,
					"Theme Applied", Toast.LENGTH_LONG).show();
			finish();

		} else if (requestCode == heartRequest && resultCode == RESULT_OK) {

			prefsEditor.putInt("lock_theme", 3);
			prefsEditor.commit();
			Toast.makeText(LockThemesActivity.this,
					"Theme Applied", Toast.LENGTH_LONG).show();
			finish();
		}

		else if (requestCode == roundRoundRequest && resultCode == RESULT_OK) {

			prefsEditor.putInt("lock_theme", 4);
			prefsEditor.commit();
			Toast.makeText(LockThemesActivity.this,
					"Theme Applied", Toast.LENGTH_LONG).show();
			finish();
		}
		else if (requestCode == theme6Request && resultCode == RESULT_OK) {

			prefsEditor.putInt("lock_theme", 5);
			prefsEditor.commit();
			Toast.makeText(LockThemesActivity.this,
					"Theme Applied", Toast.LENGTH_LONG).show();
			finish();
		}
		else if (requestCode == theme7Request && resultCode == RESULT_OK) {

			prefsEditor.putInt("lock_theme", 6);
			prefsEditor.commit();
			Toast.makeText(LockThemesActivity.this,
					"Theme Applied", Toast.LENGTH_LONG).show();
			finish();
		}
		else if (requestCode == theme8Request && resultCode == RESULT_OK) {

			prefsEditor.putInt("lock_theme", 7);
			prefsEditor.commit();
			Toast.makeText(LockThemesActivity.this,
					"Theme Applied", Toast.LENGTH_LONG).show();
			finish();
		}
		else if (requestCode == theme8ResultCode && resultCode == RESULT_OK) {

			prefsEditor.putInt("lock_theme", 8);
			prefsEditor.commit();
			Toast.makeText(LockThemesActivity.this,
					"Theme Applied", Toast.LENGTH_LONG).show();
			finish();
		}
		
		else if (requestCode == noRequestCode ) {

			prefsEditor.putInt("lock_theme", 9);
			prefsEditor.commit();
			Toast.makeText(LockThemesActivity.this,
					"Theme Applied", Toast.LENGTH_LONG).show();
			finish();
		}
		else {
			Toast.makeText(LockThemesActivity.this,
					"Canceled!! new Lock Not applied.", Toast.LENGTH_LONG)
					.show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onPause() {

		// Reads the base activity of the top running task. If its package name does not contain
		// this app's package (a substring test), the user has left the app, and finishAffinity
		// closes every activity in this task.
		int ownPackageInFront = 0;
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(ACTIVITY_SERVICE);
		// android.app.ActivityManager.getRunningTasks(1) gives 1 the most
		// recent running app.
		ComponentName componentName = activityManager.getRunningTasks(1)
				.get(0).baseActivity;
		// Check foreground app ComponentName is of you app.
		String currentPkg = componentName.getPackageName();

		if (currentPkg.contains(getPackageName())) {
			ownPackageInFront = 1;
		}

		if (ownPackageInFront != 0) {
		} else {

			Log.d("asd", "ppp " + currentPkg);
			finishAffinity();
		}

		super.onPause();
	}

	@Override
	protected void onDestroy() {

		System.gc();
		super.onDestroy();
	}

}
