// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk; not served by any registry here):
// a rewarded video ad. Watched: show, reward verify, video complete, closed.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.ad.StandInAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import java.util.List;

public class GMRewardAd extends StandInAd {
    private GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotRewardVideo slot, final GMRewardedAdLoadCallback callback) {
        load(callback::onRewardVideoAdLoad, callback::onRewardVideoCached, callback::onRewardVideoLoadFail);
    }

    /** The one ad source bids alone, so the bidding list is the cache. */
    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return getCacheList();
    }

    public void showRewardAd(Activity activity) {
        show(e -> listener.onRewardedAdShowFail(e),
                () -> listener.onRewardedAdShow(),
                () -> listener.onRewardVerify(new RewardItem(true)),
                () -> listener.onVideoComplete(),
                () -> listener.onRewardedAdClosed());
    }
}
