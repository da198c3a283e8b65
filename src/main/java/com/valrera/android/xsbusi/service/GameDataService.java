package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.database.DataCenter;
import com.valvavo.android.answer.utils.LogUtil;

/**
 * The user's red packet money: the backend credits each claim and answers the new balance, which is
 * kept here.
 */
public class GameDataService {
    private static final String KEY_BALANCE = "RED_PACKET_BALANCE";

    public void onReward(int source, String amount, String balance) {
        LogUtil.wxz("红包到账---source==" + source + "---amount==" + amount + "---balance==" + balance);
        DataCenter.putString(KEY_BALANCE, balance);
    }
}
