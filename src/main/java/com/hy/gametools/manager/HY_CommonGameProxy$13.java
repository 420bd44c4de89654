package com.hy.gametools.manager;

import android.app.Activity;

import com.hy.gametool.other.HY_HttpCallback;

/**
 * Wraps qqShareTextImg as a Runnable; the activity, URL and callback are fixed at construction and
 * used unchanged when run.
 */
class HY_CommonGameProxy$13 implements Runnable {
   final HY_CommonGameProxy proxy;
   final Activity activity;
   final String callbackUrl;
   final HY_HttpCallback callback;

   HY_CommonGameProxy$13(HY_CommonGameProxy proxy, Activity activity, String callbackUrl, HY_HttpCallback callback) {
      this.proxy = proxy;
      this.activity = activity;
      this.callbackUrl = callbackUrl;
      this.callback = callback;
   }

   public void run() {
      this.proxy.userManager.qqShareTextImg(this.activity, this.callbackUrl, this.callback);
   }
}
