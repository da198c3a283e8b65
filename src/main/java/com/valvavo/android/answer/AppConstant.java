/*
 * Static fields that pass values between screens; they keep their values until overwritten and are
 * not saved by this code.
 */
package com.valvavo.android.answer;

import android.graphics.Bitmap;

public class AppConstant {
    // 调试开关：打开后广告管理类展示模拟广告弹窗
    public static boolean isDebug = false;

    // 完成时的咕卡截图、名字和时间
    public static Bitmap resultbitmap;
    public static String resultname;
    public static String resulttime;

    // 下载的贴纸，工作线程交给界面线程
    public static Bitmap bitmap;
}
