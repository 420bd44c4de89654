package com.hy.gametools.manager;

import com.hy.gametools.utils.HY_Log;

class HY_CommonGameProxy$5$1 implements Runnable {
   final HY_CommonGameProxy$5 outer;

   HY_CommonGameProxy$5$1(HY_CommonGameProxy$5 outer) {
      this.outer = outer;
   }

   public void run() {
      HY_Log.i("HY", "2");
      // Calls doPay with the activity, parameters and callback captured by HY_CommonGameProxy$5.
      this.outer.this$0.userManager.doPay(this.outer.val$paramActivity, this.outer.val$payParams, this.outer.val$payCallBack);
   }
}
