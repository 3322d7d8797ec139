package com.facebook.ads;

import android.view.View;

/**
 * Forwards a click to val$a.a_3.n().
 */
class d$1
  implements View.OnClickListener
{
  o val$a;

  @Override
  public void onClick(View view)
  {
    this.val$a.a_3.n();
  }
}
