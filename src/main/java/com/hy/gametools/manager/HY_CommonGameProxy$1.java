package com.hy.gametools.manager;

import com.hy.gametools.utils.HY_Log;
import com.mironia.manager.ZalleRen_Callback;

/**
 * Channel exit callback of HY_CommonGameProxy.exit: a confirmed channel exit is passed to the
 * game's onChannelExit.
 */
class HY_CommonGameProxy$1 implements ZalleRen_Callback {
   final HY_ExitCallback exitCallback;

   HY_CommonGameProxy$1(HY_ExitCallback exitCallback) {
      this.exitCallback = exitCallback;
   }

   public void onSuccess(String msg) {
      this.exitCallback.onChannelExit();
   }

   public void onFaile(int errorCode, String errorMessage) {
      HY_Log.d("渠道退出失败:" + errorMessage);
   }

   public void onCannel() {
      HY_Log.d("渠道退出取消");
   }
}
