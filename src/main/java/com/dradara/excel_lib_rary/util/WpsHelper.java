/*
 * Holds one process-wide BizCallBack that the hosting app sets; getBizCallBack returns null until
 * setBizCallBack has run.
 */
package com.dradara.excel_lib_rary.util;

/**
 * Lets the app that hosts the editor decide on exports.
 */
public class WpsHelper {
    public interface BizCallBack {
        boolean canImportFile();
    }

    private static BizCallBack bizCallBack;

    public static BizCallBack getBizCallBack() {
        return bizCallBack;
    }

    public static void setBizCallBack(BizCallBack callBack) {
        bizCallBack = callBack;
    }
}
