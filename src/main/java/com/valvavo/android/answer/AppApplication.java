package com.valvavo.android.answer;

import android.app.Application;
import android.content.Context;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.valrera.android.sdk.StatisticsHelper;
import com.welrotec.common.data.CommonData;

/**
 * The application: gives CommonData its context and starts analytics and the ad network.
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
    }

    public static Context getContext() {
        return sContext;
    }
}
