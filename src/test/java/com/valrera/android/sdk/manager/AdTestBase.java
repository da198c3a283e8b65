package com.valrera.android.sdk.manager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.ad.StandInAd;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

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

    /** Runs the main looper through a whole simulated video (its play time included). */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StandInAd.PLAY_MILLIS));
    }

    protected static AdData ad(String type) {
        AdData data = new AdData();
        data.setType(type);
        return data;
    }

    /** Times the app tracked this category (TrackClient -> analytics stand-in). */
    protected static int tracked(String category) {
        return tracked(category, null, null);
    }

    /** The same, counting only events whose param key has this value. */
    protected static int tracked(String category, String key, Object value) {
        int n = 0;
        synchronized (MobclickAgent.EVENTS) {
            for (Map.Entry<String, Map<String, Object>> e : MobclickAgent.EVENTS) {
                if (category.equals(e.getKey()) && (key == null || value.equals(e.getValue().get(key)))) n++;
            }
        }
        return n;
    }

    /** Waits (up to 10 s) for work the app does on its request threads. */
    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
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
