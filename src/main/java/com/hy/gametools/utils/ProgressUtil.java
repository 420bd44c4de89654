package com.hy.gametools.utils;

/**
 * 进度条弹窗
 */
public class ProgressUtil extends com.mironia.utils.HY_ProgressUtil {
}
