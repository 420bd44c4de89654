package com.hy.gametools.utils;

/**
 * 短时提示
 */
public class HY_ToastUtils extends com.mironia.utils.HY_ToastUtils {
}
