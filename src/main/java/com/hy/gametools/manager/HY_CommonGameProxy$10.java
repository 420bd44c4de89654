package com.hy.gametools.manager;

import android.app.Activity;

import com.hy.gametools.utils.Constants;

/**
 * Role report of HY_CommonGameProxy.setRoleData for level up (typeId 2): uploads the role to u9, the
 * outcome is only logged by HY_CommonGameProxy$10$1.
 */
class HY_CommonGameProxy$10 implements Runnable {
   final HY_CommonGameProxy this$0;
   final Activity val$activity;
   final HY_GameRoleInfo val$gameRoleInfo;

   HY_CommonGameProxy$10(HY_CommonGameProxy proxy, Activity activity, HY_GameRoleInfo gameRoleInfo) {
      this.this$0 = proxy;
      this.val$activity = activity;
      this.val$gameRoleInfo = gameRoleInfo;
   }

   public void run() {
      new HY_RoleReport_Http(this.val$gameRoleInfo).startWork(this.val$activity, Constants.URL_ROLE_REPORT, new HY_CommonGameProxy$10$1(this));
   }
}
