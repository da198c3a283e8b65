/*
 * Shows a short fixed toast, through the application context, saying that watching the video
 * doubles the red packet reward.
 */
package com.valrera.android.xsbusi.view;

import android.widget.Toast;

import com.valvavo.android.answer.AppApplication;

public class DoubleRewardToast {

    public static void showRewardToast() {
        Toast.makeText(AppApplication.getContext(), "看完视频，红包奖励翻倍", Toast.LENGTH_SHORT).show();
    }
}
