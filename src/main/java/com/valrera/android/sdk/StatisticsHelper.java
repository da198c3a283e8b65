/*
 * Sets up Umeng analytics and remote config, copies the fetched config into CommonData and runs
 * server-side attribution. init resolves and stores the channel, then registers a listener chain:
 * fetch complete activates the config, and activation complete calls getConfig. After that it
 * initializes UMConfigure and requests the OAID. getConfig reads a version-specific config key, or
 * DEFAULT, and writes ad, market and attribution settings into CommonData. tryGuiYin posts an
 * encrypted user id and sets the hasGuiYin flag once the server returns a non-empty AdChannel;
 * GuiYinLoop calls it repeatedly on its schedule.
 */
package com.valrera.android.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.welrotec.common.data.CommonData;
import com.welrotec.common.utils.ApkUtils;
import com.welrotec.cyzqb.sdk.AppLogUtils;
import com.bytedance.hume.readapk.HumeSDK;
import com.google.gson.JsonObject;
import com.valvavo.android.answer.AppApplication;
import com.valvavo.android.answer.utils.AcsAppAES;
import com.valvavo.android.answer.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.valrera.android.sdk.utils.ChannelTools;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.network.HttpRequestHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static; shared state lives in the CommonData singleton, not in this class.
 */
public class StatisticsHelper {
    private static final String TAG = "StatisticsHelper";
    public static void init(Application application) {

        LogUtil.wxz("StatisticsHelper-----初始化--init");

        // HumeSDK's channel wins; only a null result falls back to ChannelTools, so an empty
        // string from HumeSDK is kept as is.
        String channel = HumeSDK.getChannel(application);
        if(channel == null) {
            channel = ChannelTools.getChannel();
        }
        // The same channel value is also passed to UMConfigure.init below.
        CommonData.getInstance().setChannelId(channel);

        // Auto-update is off, so new values reach CommonData only through the listener chain
        // registered next.
        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build());
        LogUtil.wxz("StatisticsHelper-----setOnNewConfigfecthed--之前");
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onFetchComplete() {
                AppLogUtils.log(TAG, "onFetchComplete");

                LogUtil.wxz("StatisticsHelper-----onFetchComplete");

                // Activation is what fires onActiveComplete below, and only that callback reads
                // the values through getConfig.
                UMRemoteConfig.getInstance().activeFetchConfig();//激活配置

            }

            @Override
            public void onActiveComplete() {
                AppLogUtils.log(TAG, "onActiveComplete");
                LogUtil.wxz("StatisticsHelper-----onActiveComplete");

                getConfig();

            }
        });
        //友盟统计初始化
        UMConfigure.init(application, UM_APP_KEY, channel, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");

        // 设置页面收集模式：MobclickAgent.PageMode.AUTO（默认值）,MobclickAgent.PageMode.MANUAL
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);

        // The OAID arrives asynchronously, so CommonData's umengOaid is not set by the time init
        // returns.
        UMConfigure.getOaid(application, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                AppLogUtils.log(TAG, "umeng oaid : " + oaid);

                CommonData.getInstance().setUmengOaid(oaid);
            }
        });

        UMConfigure.setLogEnabled(false);
        LogUtil.wxz("StatisticsHelper-----最后");

    }


    /**
     * Both overloads use AppApplication.getContext(), so it must be set before any event is
     * sent.
     */
    public static void onEvent(String eventName) {
        MobclickAgent.onEvent(AppApplication.getContext(), eventName);
    }

    public static void onEvent(String eventName, Map<String, Object> params) {
        MobclickAgent.onEventObject(AppApplication.getContext(), eventName, params);
    }

    /**
     * Every CommonData setter here runs only if the chosen config string parses and contains every
     * expected key up to that point.
     */
    public static void getConfig() {

        LogUtil.wxz("StatisticsHelper-----getConfig");
        AppLogUtils.log(TAG, "getConfig");


        // The key is "HUAWEI_" plus the version name with dots turned into underscores. For
        // example, version 1.2.3 gives HUAWEI_1_2_3.
        String addChannelNameConfig = "huawei".toUpperCase() + "_" + ApkUtils.getInstance().getVersionName();
        addChannelNameConfig = addChannelNameConfig.replace(".","_");

        AppLogUtils.log(TAG, "key:" + addChannelNameConfig);
        String config = UMRemoteConfig.getInstance().getConfigValue(addChannelNameConfig);
        // This try only checks that the version key yields non-null, parseable JSON. A null value
        // or malformed text switches to the DEFAULT key, which is not checked here.
        try {
            if(config == null) {
                throw new NullPointerException("config null");
            }
            JSONObject jsonObject =  new JSONObject(config);
        }catch (Exception e){
            AppLogUtils.log(TAG, "发生异常:" + e.getLocalizedMessage());

            LogUtil.wxz("getConfig发生异常:"+e.getLocalizedMessage());

            // If DEFAULT is also null, the block below is skipped and CommonData keeps whatever
            // values it already had.
            config = UMRemoteConfig.getInstance().getConfigValue("DEFAULT");
        }

        LogUtil.wxz("getConfig---key:"+addChannelNameConfig+"最终使用的---config=="+config);


        AppLogUtils.log(TAG, "config:\n"+config);

        if (config != null) {
            // Each getX throws JSONException on a missing or mistyped key. Setters before the bad
            // key have already run, later ones do not, and guiyinBegin is skipped.
            try {
                JSONObject jsonObject;
                jsonObject = new JSONObject(config);
                boolean enabledAd = jsonObject.getBoolean("enabled_ad");
                CommonData.getInstance().setEnabledAd(enabledAd);
                boolean enabledInsAd = jsonObject.getBoolean("enabled_ins_ad");
                CommonData.getInstance().setEnabledInsAd(enabledInsAd);
                boolean closeVideoAd = jsonObject.getBoolean("close_video_ad");
                CommonData.getInstance().setCloseVideoAd(closeVideoAd);
                boolean reviewVideoAd = jsonObject.getBoolean("review_video_ad");
                CommonData.getInstance().setReviewVideoAd(reviewVideoAd);
                Integer fullVideoTimes = jsonObject.getInt("full_video_ad_times");
                CommonData.getInstance().setFullVideoAdTimes(fullVideoTimes);
                Integer configEcpm = jsonObject.getInt("ecpm_umeng");
                CommonData.getInstance().setUmengEcpm(configEcpm);
                Integer insAdSpace = jsonObject.getInt("ins_ad_space");
                CommonData.getInstance().setInsAdSpace(insAdSpace);

                Integer insAdFrequency = jsonObject.getInt("ins_ad_frequency");
                CommonData.getInstance().setInsAdFrequency(insAdFrequency);

                Integer fullVideoAdFrequency = jsonObject.getInt("full_video_ad_frequency");
                CommonData.getInstance().setFullVideoAdFrequency(fullVideoAdFrequency);

                boolean marketEnabled = jsonObject.getBoolean("enabled_market");
                CommonData.getInstance().setEnabledMarket(marketEnabled);
                String storesString = jsonObject.getString("market_stores");
                CommonData.getInstance().setUmengMarketStores(storesString);

                String fullVideoAdId = jsonObject.getString("full_video_ad_id");
                CommonData.getInstance().setFullVideoAdId(fullVideoAdId);

                String rewardVideoAdId = jsonObject.getString("reward_video_ad_id");
                CommonData.getInstance().setRewardVideoAdId(rewardVideoAdId);

                //guiyin_request_seconds
                String guiyinRequestSeconds = jsonObject.getString("guiyin_request_seconds");
                CommonData.getInstance().setGuiYinRequestSeconds(guiyinRequestSeconds);


                LogUtil.wxz("获取配置开关------enabled_ad=="+enabledAd+"---enabled_ins_ad=="+enabledInsAd+"---ecpm_umeng=="+configEcpm
                        +"---enabled_market=="+marketEnabled+"---storesString=="+storesString+"---full_video_ad_id=="+fullVideoAdId+"---reward_video_ad_id=="+rewardVideoAdId
                            +"---guiyinRequestSeconds=="+guiyinRequestSeconds+"---ins_ad_frequency=="+insAdFrequency);

                // Reached only when every field above parsed. It only logs and does not start
                // GuiYinLoop.
                guiyinBegin();


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 此渠道不做归因，只记录日志
    private static void guiyinBegin() {
        // Only logs a message; no attribution request is made from here.
        LogUtil.wxz("guiyinBegin---其它渠道 不调用归因 ---------");
    }

    //尝试归因
    static void tryGuiYin(){
        try {


            // The flag becomes true only in the success branch of the request callback below, so
            // any failure leaves later attempts free to retry.
            if (CommonData.getInstance().getHasGuiYin()) {
                LogUtil.wxz("已经归因过---tryGuiYin()直接返回-----");
                return;
            }

            //去请求
            //请求参数封装
            JsonObject jsonObject = new JsonObject();
            // The request body is {"userId": uid}. It is encrypted and wrapped as {"param": ...}
            // inside the thread.
            jsonObject.addProperty("userId", XSSdk.getUid());

            AppLogUtils.log(TAG, "jsonObject : " + jsonObject.toString());

            LogUtil.wxz("归因请求参数=====jsonObject : " + jsonObject.toString());

            // Encryption and the HTTP post run off the calling thread; jsonObject is captured from
            // the enclosing method.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    //加密下
                    String encodeResult = AcsAppAES.encodeData(jsonObject.toString(), "YOUR_AES_KEY");
                    JsonObject param = new JsonObject();
                    param.addProperty("param", encodeResult);

                    LogUtil.wxz("加密归因参数-------param==="+encodeResult);


                    HttpRequestHelper.post("loginYc/GetAdChannel", param.toString(), new HttpRequestHelper.RequestCallback() {
                        @Override
                        public void onRequestOk(String result) {
                            try {
                                JSONObject jResp = new JSONObject(result);

                                LogUtil.wxz("请求归因返回结果-------jResp==="+jResp);
                                // The code is compared as the string "0". Android's
                                // JSONObject.getString also returns a numeric 0 as "0".
                                if ("0".equals(jResp.getString("code"))) {
                                    //解密返回data的值
                                    String aesDecrypt = AcsAppAES.decodeData(jResp.getString("data"), "YOUR_AES_KEY");

                                    JSONObject jData = new JSONObject(aesDecrypt);
                                    LogUtil.wxz("请求归因返回结果 解密后--jData:"+jData.toString());
                                    String adChannel = jData.getString("AdChannel");
                                    // A missing AdChannel throws and lands in the catch below; an
                                    // empty one is only logged. Neither case sets the flag.
                                    if (!TextUtils.isEmpty(adChannel)) {

                                        LogUtil.wxz("归因请求完成，adChannel=="+adChannel);
                                        // Only the flag is stored; the adChannel value itself is
                                        // logged and then dropped.
                                        CommonData.getInstance().setHasGuiYin(true);
                                    }else{
                                        LogUtil.wxz("请求到的adChannel归因信息为空-----");
                                    }
                                }else{
                                    LogUtil.wxz("归因请求code非零");

                                }
                            } catch (Exception e) {

                                LogUtil.wxz("归因请求失败，Exception");
                            }


                        }

                        @Override
                        public void onRequestError() {

                            // Leaves hasGuiYin false, so the next GuiYinLoop step tries again.
                            LogUtil.wxz("归因请求失败，onRequestError");
                        }
                    });



                }
            }).start();
        } catch (Exception e) {
            // This outer catch covers only building the request and starting the thread, not
            // failures inside it.
            LogUtil.wxz("归因请求失败，请退出App重试");
        }
    }


    /**
     * The static final constant is set at class load, so it is ready before init passes it to
     * UMConfigure.init.
     */
    private static final String UM_APP_KEY = "YOUR_UMENG_APP_KEY";
}
