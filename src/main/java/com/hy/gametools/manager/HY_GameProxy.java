/*
 * Creates the single HY_CommonGameProxy lazily; getInstance is synchronized, so concurrent first
 * calls still create only one.
 */
package com.hy.gametools.manager;

/**
 * 取得唯一的 HY_CommonGameProxy
 */
public class HY_GameProxy {
    private static HY_CommonGameProxy instance;

    public static synchronized HY_CommonGameProxy getInstance() {
        if (instance == null) {
            instance = new HY_CommonGameProxy();
        }
        return instance;
    }
}
