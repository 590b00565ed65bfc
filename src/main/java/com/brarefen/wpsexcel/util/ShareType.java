/*
 * Each constant carries the package name that its share intent is limited to through setPackage.
 */
package com.brarefen.wpsexcel.util;

/**
 * The apps a template can be sent to, by package name.
 */
public enum ShareType {
    SHARE_QQ("com.tencent.mobileqq"),
    SHARE_WECHAT("com.tencent.mm");

    public final String packageName;

    ShareType(String packageName) {
        this.packageName = packageName;
    }
}
