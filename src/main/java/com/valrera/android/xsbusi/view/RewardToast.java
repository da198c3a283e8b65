package com.valrera.android.xsbusi.view;

import android.widget.Toast;

import com.valvavo.android.answer.AppApplication;

public class RewardToast {

    /**
     * The reward tip: how many more levels until the bigger red packets.
     */
    public static void showRewardToast(int count) {
        Toast.makeText(AppApplication.getContext(), "看完视频领取红包，再闯" + count + "关红包更大", Toast.LENGTH_SHORT).show();
    }
}
