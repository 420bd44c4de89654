/*
 * Two-outcome callback for asynchronous checks: typed result, or message plus exception.
 */
package com.hy.gametools.start;

/**
 * 校验完成后的回调
 */
public interface CheckAfter<T> {
	void afterSuccess(T result);

	void afterFailed(String message, Exception e);
}
