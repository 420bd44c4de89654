package com.hy.gametools.utils;

/**
 * 日志输出, 默认 tag 为 "HY"
 */
public class HyLog extends HY_Log {
}
