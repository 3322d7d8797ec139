/*
 * Forwards the end of an Animation to HomeLockService.updateDots and ignores start and repeat
 * events. The service reference is fixed at construction.
 */
package belbezo.hidephotos.hidevideos.PhotoAppLock;

import android.view.animation.Animation;

final class HomeLockServiceAnimationListener
  implements Animation.AnimationListener
{
  final HomeLockService service;

  HomeLockServiceAnimationListener(HomeLockService service)
  {
    this.service = service;
  }
  
  public final void onAnimationEnd(Animation animation)
  {
    // Called after each run of the animation finishes, not on repeats.
    service.updateDots();
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation) {}
}
