package com.valvavo.android.answer;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.valrera.android.sdk.StatisticsHelper;
import com.valvavo.android.answer.utils.SoundUtils;
import com.welrotec.common.data.CommonData;

/**
 * The application: gives CommonData its context, starts analytics and the ad network, plays the
 * background music if it is on, and counts today's online time once a second while it runs.
 */
public class AppApplication extends Application {

    public static boolean rewarded_video;

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        CommonData.getInstance().setContext(this);
        StatisticsHelper.init(this);
        GMMediationAdSdk.initialize(this);
        SoundUtils.getInstance().refresh();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CommonData.getInstance().refreshOnLineTime();
                handler.postDelayed(this, 1000);
            }
        }, 1000);
    }

    public static Context getContext() {
        return sContext;
    }
}
