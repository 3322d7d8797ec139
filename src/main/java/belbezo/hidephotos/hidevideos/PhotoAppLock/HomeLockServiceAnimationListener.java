package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.view.animation.Animation;

final class HomeLockServiceAnimationListener
  implements Animation.AnimationListener
{
  final HomeLockService service;

  HomeLockServiceAnimationListener(HomeLockService paramHomeLockService)
  {
    service = paramHomeLockService;
  }
  
  public final void onAnimationEnd(Animation paramAnimation)
  {
    service.updateDots();
  }
  
  public final void onAnimationRepeat(Animation paramAnimation) {}
  
  public final void onAnimationStart(Animation paramAnimation) {}
}
