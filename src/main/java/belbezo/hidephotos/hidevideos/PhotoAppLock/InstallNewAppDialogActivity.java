/*
 * Shows a full-screen translucent dialog asking whether to lock the package named by the packName
 * extra. onCreate shows the dialog and resolves the package's label. It then wires the negative
 * button to DialogCancelClickListener and the positive button to LockAppClickListener. Those
 * listeners read the package-private dialog and packageName fields.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import belbezo.hidephotos.hidevideos.R;

public class InstallNewAppDialogActivity extends Activity {
	
View dialogView;
	
	 Dialog dialog;
	 String packageName;
	 String appLabel;
	 private ApplicationInfo appInfo;


	@Override
	@SuppressLint("ResourceType")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Zero animation resources make the activity appear without a transition behind the
		// dialog.
		overridePendingTransition(0, 0);
		dialog = new Dialog(InstallNewAppDialogActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		

	    LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);//layout_inflater
	    dialogView = inflater.inflate(R.layout.activity_add_app_dialog, null);
		
		dialog.setContentView(dialogView);
		dialog.show();
		
		packageName = getIntent().getStringExtra("packName");
		
		
		try {
        	appInfo = getPackageManager().getApplicationInfo(packageName, 0);
        	appLabel = getPackageManager()
        	        .getApplicationLabel(appInfo).toString();

        } catch (PackageManager.NameNotFoundException e) {
            Log.d("main","Exceptin : "+e);
        }
		
		dialogView.findViewById(R.id.btn_neg).setOnClickListener(new DialogCancelClickListener(this));

		dialogView.findViewById(R.id.btn_pos).setOnClickListener(new LockAppClickListener(this));
	}
}
