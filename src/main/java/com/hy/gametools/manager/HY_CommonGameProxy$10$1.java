package com.hy.gametools.manager;

import com.hy.gametools.utils.HY_Log;
import com.mironia.manager.ZalleRen_HttpCallback;
import com.mironia.manager.ZalleRen_User;

/**
 * Only logs the role report outcome; the game is never told whether the upload succeeded.
 */
class HY_CommonGameProxy$10$1 implements ZalleRen_HttpCallback {
   final HY_CommonGameProxy$10 outer;

   HY_CommonGameProxy$10$1(HY_CommonGameProxy$10 outer) {
      this.outer = outer;
   }

   public void onSuccess(ZalleRen_User user, String message) {
      HY_Log.d("u9角色信息上报成功");
   }

   public void onFailed(String code, String message) {
      HY_Log.e("u9角色信息上报失败");
   }
}
