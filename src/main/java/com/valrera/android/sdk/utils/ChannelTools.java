/*
 * Returns a fixed channel name held in a constant.
 */
package com.valrera.android.sdk.utils;

/**
 * 应用的发行渠道(安装包里读不到渠道时使用)；远程配置按它的大写名取值("HUAWEI_"+版本)。
 */
public class ChannelTools {
    private static final String CHANNEL = "huawei";

    public static String getChannel() {
        return CHANNEL;
    }
}
