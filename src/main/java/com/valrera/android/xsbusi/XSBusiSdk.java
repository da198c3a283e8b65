package com.valrera.android.xsbusi;

import android.text.TextUtils;

import com.valrera.android.xsbusi.service.InitConfigService;
import com.valvavo.android.answer.utils.LogUtil;

import wechat.WXSignIn;

public class XSBusiSdk {

    /**
     * Binds the user's WeChat account: signs in with WeChat, and an auth code means success.
     */
    public static void wxBind(final WXLoginListener listener) {
        WXSignIn.signIn(new WXSignIn.Callback() {
            @Override
            public void onResult(String code) {
                LogUtil.wxz("微信登录返回---code==" + code);
                if (TextUtils.isEmpty(code)) {
                    listener.onFailure();
                } else {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * Interstitials between answered levels follow the insertion switch.
     */
    public static boolean isAnswerInsertion() {
        return ServiceManager.getService(InitConfigService.class).isInsertion();
    }
}
