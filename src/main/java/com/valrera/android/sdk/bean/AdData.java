/*
 * A plain mutable holder passed with each ad request; every field is set through its setter and
 * defaults to null or false.
 */
package com.valrera.android.sdk.bean;

/**
 * 一次广告请求：类型(reward_video / full_video ...)、来源、请求id、实际填充的广告位id，
 * 以及跳过(jumpAd)、红包广告(redPacket)、忽略冷却(cdIgnor)三个标志。
 */
public class AdData {
    /**
     * Compared with AdVideoHelper constants such as REWARD_VIDEO or INTERSTITIAL when XSAdSdk
     * builds its requests.
     */
    private String type;
    private String source;
    /**
     * XSAdSdk.showInterVideo puts the caller's placement name here.
     */
    private String id;
    private String adSourceId;
    private boolean jumpAd;
    private boolean redPacket;
    /**
     * When true, XSAdSdk.showAd plays even while another video holds the cooldown.
     */
    private boolean cdIgnor;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdSourceId() {
        return adSourceId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public boolean getJumpAd() {
        return jumpAd;
    }

    public void setJumpAd(boolean jumpAd) {
        this.jumpAd = jumpAd;
    }

    public boolean getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(boolean redPacket) {
        this.redPacket = redPacket;
    }

    public boolean getCdIgnor() {
        return cdIgnor;
    }

    public void setCdIgnor(boolean cdIgnor) {
        this.cdIgnor = cdIgnor;
    }
}
