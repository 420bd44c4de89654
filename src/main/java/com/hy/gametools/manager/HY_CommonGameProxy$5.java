package com.hy.gametools.manager;

import android.app.Activity;

import com.hy.gametools.utils.HY_Log;

/**
 * startPay of HY_CommonGameProxy: posts HY_CommonGameProxy$5$1 (the doPay call) to the UI thread
 * of the paying activity.
 */
class HY_CommonGameProxy$5 implements Runnable {
   final HY_CommonGameProxy this$0;
   final Activity val$paramActivity;
   final HY_PayParams val$payParams;
   final HY_PayCallBack val$payCallBack;

   HY_CommonGameProxy$5(HY_CommonGameProxy proxy, Activity paramActivity, HY_PayParams payParams, HY_PayCallBack payCallBack) {
      this.this$0 = proxy;
      this.val$paramActivity = paramActivity;
      this.val$payParams = payParams;
      this.val$payCallBack = payCallBack;
   }

   public void run() {
      HY_Log.i("HY", "1");
      this.val$paramActivity.runOnUiThread(new HY_CommonGameProxy$5$1(this));
   }
}
