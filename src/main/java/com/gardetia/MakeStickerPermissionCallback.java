/*
 * Handles the storage read permission result for making a sticker. When granted, it opens the
 * gallery with MAKE_CHOOSE_PIC, whose result FilterImageActivity hands to its sticker maker; a
 * denial is only logged.
 */
package com.gardetia;

import com.hjq.permissions.OnPermissionCallback;
import com.valvavo.android.answer.utils.LogUtil;

import java.util.List;

class MakeStickerPermissionCallback implements OnPermissionCallback {
    final FilterImageActivity activity;

    MakeStickerPermissionCallback(FilterImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(List<String> permissions, boolean all) {
        LogUtil.wxz("制作贴纸---申请权限回调-------onGranted");
        // 请求码与 FilterImageActivity 中的制作贴纸选图请求码一致
        activity.selectFromGallery(FilterImageActivity.MAKE_CHOOSE_PIC);
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        LogUtil.wxz("制作贴纸---申请权限回调-------onDenied");
    }
}
