/*
 * Closes the dialog and finishes InstallNewAppDialogActivity on a tap, so cancelling stores
 * nothing in the app lock database.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.view.View;

class DialogCancelClickListener
  implements View.OnClickListener
{
  final InstallNewAppDialogActivity activity;

  DialogCancelClickListener(InstallNewAppDialogActivity activity)
  {
    this.activity = activity;
  }
  
  public void onClick(View view)
  {
    activity.dialog.dismiss();
    activity.finish();
  }
}
