// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk; not served by any registry here):
// a full-screen (interstitial) video ad. Watched: show, video complete, closed.
package com.bytedance.msdk.api.v2.ad.interstitialFull;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

public class GMInterstitialFullAd extends StandInAd {
    private GMInterstitialFullAdListener listener;

    public GMInterstitialFullAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setAdInterstitialFullListener(GMInterstitialFullAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotInterstitialFull slot, final GMInterstitialFullAdLoadCallback callback) {
        load(callback::onInterstitialFullAdLoad, callback::onInterstitialFullCached,
                callback::onInterstitialFullLoadFail);
    }

    public void showAd(Activity activity) {
        show(e -> listener.onInterstitialFullShowFail(e),
                () -> listener.onInterstitialFullShow(),
                () -> listener.onVideoComplete(),
                () -> listener.onInterstitialFullClosed());
    }
}
