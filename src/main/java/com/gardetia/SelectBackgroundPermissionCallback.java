/*
 * Handles the storage read permission result for the custom background tile. When granted, it
 * opens the gallery with SELECT_PIC_BG, whose result FilterImageActivity shows as the background;
 * a denial is only logged.
 */
package com.gardetia;

import com.hjq.permissions.OnPermissionCallback;
import com.valvavo.android.answer.utils.LogUtil;

import java.util.List;

class SelectBackgroundPermissionCallback implements OnPermissionCallback {
    final FilterImageActivity activity;

    SelectBackgroundPermissionCallback(FilterImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        LogUtil.wxz("点击自选背景--申请权限回调-------onGranted");
        // 请求码与 FilterImageActivity 中的自选背景请求码一致
        activity.selectFromGallery(FilterImageActivity.SELECT_PIC_BG);
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        LogUtil.wxz("点击自选背景--申请权限回调-------onDenied");
    }
}
