/*
 * Locks the package chosen in InstallNewAppDialogActivity. It adds the package to
 * MyAppLockService's static lockedApps list when that list exists, stores it in AppLockDb with add
 * and lock-state values of 1, then closes the dialog and the activity.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.view.View;

import applock.suport.act.MyAppLockService;

import unnamed.AppLockDb;

class LockAppClickListener
  implements View.OnClickListener
{
  final InstallNewAppDialogActivity activity;

  LockAppClickListener(InstallNewAppDialogActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    AppLockDb db = new AppLockDb(activity);
    // lock the application
    if (MyAppLockService.lockedApps != null)
    {
      MyAppLockService.lockedApps.add(activity.packageName);
    }
    db.addApp(activity.packageName, 1);
    db.setLockState(activity.packageName, 1);
    activity.dialog.dismiss();
    activity.finish();
  }
}
