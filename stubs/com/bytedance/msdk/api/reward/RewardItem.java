// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk; not served by any registry here):
// the reward check a rewarded ad hands over once it has been watched.
package com.bytedance.msdk.api.reward;

public class RewardItem {
    private final boolean verified;

    public RewardItem(boolean verified) {
        this.verified = verified;
    }

    public boolean rewardVerify() {
        return verified;
    }
}
