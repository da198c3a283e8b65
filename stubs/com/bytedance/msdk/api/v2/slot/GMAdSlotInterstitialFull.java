// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk; not served by any registry here):
// the request parameters of a full-screen ad, kept by name.
package com.bytedance.msdk.api.v2.slot;

import java.util.HashMap;
import java.util.Map;

public class GMAdSlotInterstitialFull {
    public final Map<String, Object> params;

    private GMAdSlotInterstitialFull(Map<String, Object> params) {
        this.params = params;
    }

    public static class Builder {
        private final Map<String, Object> params = new HashMap<>();

        private Builder put(String name, Object value) {
            params.put(name, value);
            return this;
        }

        public Builder setGMAdSlotBaiduOption(GMAdOptionUtil.Option option) {
            return put("baiduOption", option);
        }

        public Builder setGMAdSlotGDTOption(GMAdOptionUtil.Option option) {
            return put("gdtOption", option);
        }

        public Builder setImageAdSize(int width, int height) {
            return put("width", width).put("height", height);
        }

        public Builder setVolume(float volume) {
            return put("volume", volume);
        }

        public Builder setUserID(String userId) {
            return put("userId", userId);
        }

        public Builder setCustomData(Map<String, Object> customData) {
            return put("customData", customData);
        }

        public Builder setRewardName(String rewardName) {
            return put("rewardName", rewardName);
        }

        public Builder setRewardAmount(int rewardAmount) {
            return put("rewardAmount", rewardAmount);
        }

        public Builder setOrientation(int orientation) {
            return put("orientation", orientation);
        }

        public Builder setBidNotify(boolean bidNotify) {
            return put("bidNotify", bidNotify);
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull(params);
        }
    }
}
