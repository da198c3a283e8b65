package com.valrera.android.sdk.manager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.gardetia.MyFirstActivity;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.valvavo.android.answer.AppConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The app started on its home screen; ad callbacks are written to {@link #calls} as "name.event". */
@RunWith(RobolectricTestRunner.class)
public abstract class AdTestBase {
    protected final List<String> calls = new ArrayList<>();
    protected Activity activity;

    @Before
    public void openHome() {
        MobclickAgent.EVENTS.clear();
        GMMediationAdSdk.standInEcpm = "1500";
        ServiceManager.getService(InitConfigService.class).biddingOpen = false;
        activity = Robolectric.buildActivity(MyFirstActivity.class).setup().get();
    }

    @After
    public void debugOff() {
        AppConstant.isDebug = false;
    }

    /** What a game does first: the SDK preloads its ads on the activity. */
    protected void startGame() {
        AdVideoHelper.getInstance().onGameStart(activity);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AdData ad(String type) {
        AdData data = new AdData();
        data.setType(type);
        return data;
    }

    /** Times the app tracked this category (TrackClient -> analytics stand-in). */
    protected static int tracked(String category) {
        int n = 0;
        synchronized (MobclickAgent.EVENTS) {
            for (Map.Entry<String, Map<String, Object>> e : MobclickAgent.EVENTS) {
                if (category.equals(e.getKey())) n++;
            }
        }
        return n;
    }

    protected XSAdSdk.VideoRewardCallback callback(final String name) {
        return new XSAdSdk.VideoRewardCallback() {
            @Override
            public void onAdPlay() {
                calls.add(name + ".play");
            }

            @Override
            public void onAdOver() {
                calls.add(name + ".over");
            }

            @Override
            public void onAdError() {
                calls.add(name + ".error");
            }

            @Override
            public void onAdCD() {
                calls.add(name + ".cd");
            }
        };
    }
}
