// Stand-in for the GroMore mediation ad SDK (com.bytedance.msdk; not served by any registry here):
// what the mediation tells about one ad source's bid (price in cents as text, child unit id, network).
package com.bytedance.msdk.api;

public class GMAdEcpmInfo {
    private final int adNetworkPlatformId;
    private final String adNetworkPlatformName;
    private final String adNetworkRitId;
    private final int reqBiddingType;
    private final String preEcpm;
    private final String levelTag;
    private final String requestId;

    public GMAdEcpmInfo(int adNetworkPlatformId, String adNetworkPlatformName, String adNetworkRitId,
                        int reqBiddingType, String preEcpm, String levelTag, String requestId) {
        this.adNetworkPlatformId = adNetworkPlatformId;
        this.adNetworkPlatformName = adNetworkPlatformName;
        this.adNetworkRitId = adNetworkRitId;
        this.reqBiddingType = reqBiddingType;
        this.preEcpm = preEcpm;
        this.levelTag = levelTag;
        this.requestId = requestId;
    }

    public int getAdNetworkPlatformId() {
        return adNetworkPlatformId;
    }

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public String getCustomAdNetworkPlatformName() {
        return "";
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }

    public int getReqBiddingType() {
        return reqBiddingType;
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    public String getLevelTag() {
        return levelTag;
    }

    public String getErrorMsg() {
        return "";
    }

    public String getRequestId() {
        return requestId;
    }
}
