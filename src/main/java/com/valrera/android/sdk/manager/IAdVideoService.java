/*
 * The contract XSAdSdk uses to play a video: it passes its listener to showVideo and reads
 * getVideoType for logging.
 */
package com.valrera.android.sdk.manager;

import android.app.Activity;

import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.xsbusi.XSAdSdk;

/**
 * 视频广告服务：全屏视频(ADFullManager)和激励视频(ADRewardManager / ADRewardManager2)。
 */
public interface IAdVideoService {
    void showVideo(Activity activity, AdData data, XSAdSdk.OnAdShowListner listner);

    /** 当前缓存广告的ecpm */
    String checkAdStatus();

    void clearPlay();

    void preLoad();

    String getVideoType();
}
