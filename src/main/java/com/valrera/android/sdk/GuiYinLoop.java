/*
 * Runs timed attribution retries on whichever thread runs it. It splits the dash-separated seconds
 * list from CommonData, then for each entry in order sleeps that long and calls
 * StatisticsHelper.tryGuiYin, so the delays add up.
 */
package com.valrera.android.sdk;

import com.welrotec.common.data.CommonData;
import com.valvavo.android.answer.utils.LogUtil;

import java.util.Arrays;
import java.util.List;

//归因，，轮询线程

class GuiYinLoop implements Runnable{

    @Override
    public void run() {
        //比如 10-20-120-300

        List<String> arrayList = Arrays.asList(CommonData.getInstance().getGuiYinRequestSeconds().split("-"));
        for(String nextSeconds : arrayList){
            LogUtil.wxz("归因循环请求--------开始获取友盟时间===");
            // For example, "10" gives 10000 ms; a non-numeric entry throws NumberFormatException
            // and ends run.
            int nextMillis = Integer.valueOf(nextSeconds)*1000;
            LogUtil.wxz("归因循环请求--------获取到友盟时间----nextSeconds==="+nextMillis);


            try {
                Thread.sleep(nextMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            LogUtil.wxz("归因循环请求--------开始--===");
             //去归因
            StatisticsHelper.tryGuiYin();
        }

    }
}
