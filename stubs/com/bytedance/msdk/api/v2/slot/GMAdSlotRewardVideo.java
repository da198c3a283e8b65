// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk; not served by any registry here):
// the request parameters of a rewarded video ad, kept by name.
package com.bytedance.msdk.api.v2.slot;

import java.util.HashMap;
import java.util.Map;

public class GMAdSlotRewardVideo {
    public final Map<String, Object> params;

    private GMAdSlotRewardVideo(Map<String, Object> params) {
        this.params = params;
    }

    public static class Builder {
        private final Map<String, Object> params = new HashMap<>();

        private Builder put(String name, Object value) {
            params.put(name, value);
            return this;
        }

        public Builder setMuted(boolean muted) {
            return put("muted", muted);
        }

        public Builder setVolume(float volume) {
            return put("volume", volume);
        }

        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.Option option) {
            return put("gdtOption", option);
        }

        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.Option option) {
            return put("baiduOption", option);
        }

        public Builder setCustomData(Map<String, String> customData) {
            return put("customData", customData);
        }

        public Builder setRewardName(String rewardName) {
            return put("rewardName", rewardName);
        }

        public Builder setRewardAmount(int rewardAmount) {
            return put("rewardAmount", rewardAmount);
        }

        public Builder setUserID(String userId) {
            return put("userId", userId);
        }

        public Builder setUseSurfaceView(boolean useSurfaceView) {
            return put("useSurfaceView", useSurfaceView);
        }

        public Builder setOrientation(int orientation) {
            return put("orientation", orientation);
        }

        public Builder setBidNotify(boolean bidNotify) {
            return put("bidNotify", bidNotify);
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(params);
        }
    }
}
