package com.hy.gametools.utils;

/**
 * u9 接口类型: 登录建号 / 创建订单
 */
public enum TransType {
	CREATE_USER, CREATE_ORDER
}
