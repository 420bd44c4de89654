package com.hy.gametools.manager;

/**
 * 支付回调；retCode 0 成功，1 失败，2 取消，3 支付进行中
 */
public interface HY_PayCallBack {
    void onPayCallback(int retCode, String message);
}
