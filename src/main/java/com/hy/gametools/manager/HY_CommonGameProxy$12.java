package com.hy.gametools.manager;

import android.app.Activity;

import com.hy.gametool.other.HY_HttpCallback;
import com.hy.gametools.utils.HY_ToastUtils;

class HY_CommonGameProxy$12 implements HY_HttpCallback {
   final HY_CommonGameProxy proxy;
   final Activity activity;

   HY_CommonGameProxy$12(HY_CommonGameProxy proxy, Activity activity) {
      this.proxy = proxy;
      this.activity = activity;
   }

   public void onSuccess(String momo) {
      // The response string goes straight to startQQVip; on failure the player only sees a toast
      // on activity.
      this.proxy.qqvip.startQQVip(momo);
   }

   public void onFailed(String errCode, String errMsg) {
      HY_ToastUtils.show(this.activity, "QQ会员页面打开失败");
   }
}
