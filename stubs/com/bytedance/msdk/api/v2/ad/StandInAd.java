// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk; not served by any registry here):
// what its full-screen and rewarded ads share. An ad loads for an ad unit id (an error where the id
// is empty), reports loaded then cached on the main thread, is then ready, and a show plays the
// callbacks of a watched ad on the main thread (the first at once, the rest after the video's play
// time); it can be shown once.
package com.bytedance.msdk.api.v2.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

public abstract class StandInAd {
    public static final int ERROR_EMPTY_UNIT_ID = 40001;
    public static final int ERROR_NOT_READY = 40002;
    /** How long the simulated video plays between its show and the rest of its callbacks. */
    public static final long PLAY_MILLIS = 5000;

    private final String adUnitId;
    private GMAdEcpmInfo cached;
    private GMAdEcpmInfo shown;
    private boolean ready;

    protected StandInAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    protected void load(Runnable onLoad, Runnable onCached, Consumer<AdError> onFail) {
        if (TextUtils.isEmpty(adUnitId)) {
            post(() -> onFail.accept(new AdError(ERROR_EMPTY_UNIT_ID, "ad unit id is empty")));
            return;
        }
        post(() -> {
            cached = new GMAdEcpmInfo(1, "standin", "standin_" + adUnitId, 1,
                    GMMediationAdSdk.standInEcpm, "1", UUID.randomUUID().toString());
            onLoad.run();
            onCached.run();
            ready = true;
        });
    }

    /** Runs the show callbacks in order, or onFail when no ad is ready. */
    protected void show(Consumer<AdError> onFail, Runnable... watched) {
        if (!ready) {
            post(() -> onFail.accept(new AdError(ERROR_NOT_READY, "ad is not ready")));
            return;
        }
        ready = false;
        shown = cached;
        cached = null;
        post(() -> {
            watched[0].run();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                for (int i = 1; i < watched.length; i++) {
                    watched[i].run();
                }
            }, PLAY_MILLIS);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public boolean isReady() {
        return ready;
    }

    public GMAdEcpmInfo getBestEcpm() {
        return cached;
    }

    public GMAdEcpmInfo getShowEcpm() {
        return shown;
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return cached == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(cached));
    }
}
