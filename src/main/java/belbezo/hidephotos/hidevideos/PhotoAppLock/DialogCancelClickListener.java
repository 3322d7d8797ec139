package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.view.View;

class DialogCancelClickListener
  implements View.OnClickListener
{
  final InstallNewAppDialogActivity activity;

  DialogCancelClickListener(InstallNewAppDialogActivity paramInstallNewAppDialogActivity)
  {
    activity = paramInstallNewAppDialogActivity;
  }
  
  public void onClick(View paramView)
  {
    activity.dialog.dismiss();
    activity.finish();
  }
}
