/*
 * Keeps the main activity, picks the video ad manager for each ad request, and stores running eCPM
 * statistics in DataCenter. The statistics are a lifetime count, average and sum, plus a per-day
 * count and average that are wiped whenever the stored day differs from today. onGameStart must
 * run before getAdVideoService, which returns null while no live activity is held. onVideoPlay
 * feeds both the lifetime and daily figures. The daily getters run checkDailyData first, so a
 * reading taken after midnight already shows the reset values.
 */
package com.valrera.android.sdk.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valvavo.android.answer.utils.LogUtil;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.service.DeepService;
import com.valrera.android.xsbusi.service.InitConfigService;
import com.valrera.android.xsbusi.service.TimeService;
import com.valrera.android.xsbusi.utils.XSSDKDebug;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdVideoHelper {

    public static final String REWARD_VIDEO = "reward_video";
    public static final String BANNER_AD = "banner";
    public static final String NATIVE_AD = "native";
    public static final String INTERSTITIAL = "interstitial";

    public static final String FULL_VIDEO = "full_video";
    public static final String FAKE_FULL = "fakefull";

    /**
     * Single shared instance, created on first getInstance call; that method is synchronized so
     * two threads cannot each build one.
     */
    private static AdVideoHelper adVideoHelper;

    private static final String KEY_ECPM_ARPU = "ECPM_ARPU";
    private static final String KEY_ECPM_AVG = "ECPM_AVG";
    private static final String KEY_ECPM_COUNT = "ECPM_COUNT";

    private static final String KEY_DAILY_ECPM_COUNT = "ECPM_DAILY_COUNT";
    private static final String KEY_DAILY_ECPM_AVG = "ECPM_DAILY_AVG";
    private static final String KEY_DAILY_DATE = "ECPM_DAILY_DATE";

    /**
     * Day key for the daily figures: any two times on the same calendar day format to the same
     * string, which is what checkDailyData compares.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");

    /**
     * Weak so this static does not keep the activity alive; null until onGameStart, and get()
     * turns null once the activity is collected.
     */
    public static WeakReference<Activity> mainActivity = null;

    public static synchronized AdVideoHelper getInstance() {
        if (adVideoHelper == null) {
            adVideoHelper = new AdVideoHelper();
        }
        return adVideoHelper;
    }


    /**
     * Reward ads are preloaded only when the init config's isInsertion flag is set; the SDK is
     * notified of the game start either way.
     */
    public void onGameStart(final Activity activity) {
        mainActivity = new WeakReference<>(activity);
        //预加载激励视频广告
        LogUtil.wxz("onGameStart------loadRewardAd---启动预加载");
        if (ServiceManager.getService(InitConfigService.class).isInsertion()) {
            ADInterstitialManager.getInstance().loadRewardAd(activity, null);
        }
        XSAdSdk.onGameStart();
    }

    public void onSplashReady(Activity activity) {
    }


    /**
     * reward_video requests go to ADRewardManager, or to ADRewardManager2 when bidding is open;
     * every other type, including a null type, gets ADFullManager. If anything throws, for example
     * data being null, the data is reported as an error and null is returned.
     */
    public IAdVideoService getAdVideoService(AdData data) {


        if (mainActivity == null || mainActivity.get() == null) {
            return null;
        }
        try {
            if (REWARD_VIDEO.equals(data.getType())) {
                if(!ServiceManager.getService(InitConfigService.class).isBiddingOpen()){
                    return ADRewardManager.getInstance();
                }else{
                    return ADRewardManager2.getInstance();
                }
            } else {
                return ADFullManager.getInstance();
            }
        } catch (Exception e) {
            XSSDKDebug.onError("ERROR_GETADSERVICE:" + JSON.toJSONString(data));
            return null;
        }
    }


    /**
     * The price comes back as a string from checkAdStatus; null or empty gives 0, and text that is
     * not a number gives 0 after a stack trace. Only NumberFormatException is caught, so a null
     * service still throws.
     */
    public double getEcpmAndCheckService(IAdVideoService adVideoService) {
        double priceNew = 0;
        try {
            String priceStr = adVideoService.checkAdStatus();
            if (!TextUtils.isEmpty(priceStr)) {
                priceNew = Double.valueOf(priceStr);
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return priceNew;
    }


    /**
     * Synchronized so the read-then-write of the stored count and average is not interleaved
     * between two plays.
     */
    public synchronized void onVideoPlay(double price) {
        float ecpm_price = (float) price;
        addNewECPM(ecpm_price);
        addDailyECPM(ecpm_price);
    }

    /**
     * Running mean without storing every value: with count 2, avg 10 and ecpm 16 you get newCount
     * 3, newAvg (20+16)/3 = 12, and arpu grows by 16 as a plain sum. An ecpm of zero or less
     * changes nothing and fires no DeepService callbacks.
     */
    private void addNewECPM(float ecpm) {
        int count = DataCenter.getInt(KEY_ECPM_COUNT, 0);
        float avg = DataCenter.getFloat(KEY_ECPM_AVG, 0);
        float arpu = DataCenter.getFloat(KEY_ECPM_ARPU, 0);
        if (ecpm > 0) {
            int newCount = count + 1;
            float newAvg = ((avg * count) + ecpm) / (newCount);
            float newArpu = arpu + ecpm;

            DataCenter.putInt(KEY_ECPM_COUNT, newCount);
            DataCenter.putFloat(KEY_ECPM_AVG, newAvg);
            DataCenter.putFloat(KEY_ECPM_ARPU, newArpu);
            ServiceManager.getService(DeepService.class).onKeyCPM(newCount, newAvg);
            ServiceManager.getService(DeepService.class).onKeyARPU(newCount, newArpu);
        }
    }

    /**
     * checkDailyData runs first so a stale day's count restarts at 0 before this play is added.
     * The date is stamped only when a positive ecpm is recorded.
     */
    private void addDailyECPM(float ecpm) {
        checkDailyData();
        int count = DataCenter.getInt(KEY_DAILY_ECPM_COUNT, 0);
        float avg = DataCenter.getFloat(KEY_DAILY_ECPM_AVG, 0);
        if (ecpm > 0) {
            int newCount = count + 1;
            float newAvg = ((avg * count) + ecpm) / (newCount);
            DataCenter.putInt(KEY_DAILY_ECPM_COUNT, newCount);
            DataCenter.putFloat(KEY_DAILY_ECPM_AVG, newAvg);
            Date date = new Date(ServiceManager.getService(TimeService.class).getCurrentTime());
            DataCenter.putString(KEY_DAILY_DATE, sdf.format(date));
        }
    }

    /**
     * A missing stored date (null) never equals today's string, so the daily keys are removed then
     * too, which is harmless when they are already absent.
     */
    private synchronized void checkDailyData() {
        Date date = new Date(ServiceManager.getService(TimeService.class).getCurrentTime());
        String todayStr = sdf.format(date);
        String dailyDate = DataCenter.getString(KEY_DAILY_DATE, null);
        if (!todayStr.equals(dailyDate)) {
            DataCenter.remove(KEY_DAILY_ECPM_COUNT);
            DataCenter.remove(KEY_DAILY_ECPM_AVG);
        }
    }

    public int getDailyECPMCount() {
        checkDailyData();
        return DataCenter.getInt(KEY_DAILY_ECPM_COUNT, 0);
    }

    public float getDailyECPMAVG() {
        checkDailyData();
        return DataCenter.getFloat(KEY_DAILY_ECPM_AVG, 0);
    }

    /**
     * Removing the date as well means the next checkDailyData sees no match and keeps the daily
     * keys cleared.
     */
    public void clearDailyVideo() {
        DataCenter.remove(KEY_DAILY_DATE);
        DataCenter.remove(KEY_DAILY_ECPM_COUNT);
        DataCenter.remove(KEY_DAILY_ECPM_AVG);
    }
}
