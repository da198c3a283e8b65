/*
 * Keeps the app's shared settings and counters in one process-wide object. A few values, such as
 * device id, OS, channel and eCPM, live only in memory fields. Most flags, counters, ad ids and
 * card data go to the private "__common" SharedPreferences file. setContext must run before any
 * preference-backed getter or setter, because it creates both the preferences handle and the
 * single Editor that every setter reuses and commits with apply(). The correct-answer total feeds
 * getLevel through a fixed threshold table, and each card is kept as an image, a timestamp and an
 * entry in a "-" joined name list, each under its own key.
 */
package com.welrotec.common.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.welrotec.common.utils.DateUtils;
import com.welrotec.cyzqb.utils.GsonUtils;
import com.welrotec.common.utils.OSUtils;
import com.google.gson.reflect.TypeToken;
import com.valvavo.android.answer.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonData {
    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * This one Editor is shared by every setter. Any change left pending on it without apply(),
     * such as the removals in deleteGuKaByName, is written by whichever setter calls apply() next.
     */
    private SharedPreferences.Editor edit;
    /**
     * deviceId through ecpm are held only in memory: they start out null in each new process, and
     * nothing in this class writes them to preferences.
     */
    private String deviceId;//唯一设备标识符
    private String os;//操作系统
    String wifiSSID;//wifi名称
    private String channelId;//渠道
    private String msaOaid;
    private String userId;//用户id
    private String publicIP;//公网IP
    private String umengOaid;
    private String ecpm;
    /**
     * volatile lets the unsynchronized first check in getInstance see either null or a fully
     * constructed object, which double-checked locking needs.
     */
    private static volatile CommonData instance;
    private static final String TAG = "CommonData";
    /**
     * Built from levelConfigJson on the first getLevel call and reused after that.
     */
    private JSONObject jsonObjectLevelConfig;//等级配置
    /**
     * getEventExpandParams hands out this live map, so entries one caller puts in are seen by
     * every later caller.
     */
    Map<String,Object> eventExpandParams = new HashMap<>();
    /**
     * Maps each level number to the correct-answer total at which that level is passed; getLevel
     * searches for the first threshold above the current total.
     */
    private static final String levelConfigJson = "{\n"+
            "  \"1\": 10,\n"+
            "  \"2\": 20,\n"+
            "  \"3\": 30,\n"+
            "  \"4\": 40,\n"+
            "  \"5\": 55,\n"+
            "  \"6\": 70,\n"+
            "  \"7\": 85,\n"+
            "  \"8\": 105,\n"+
            "  \"9\": 125,\n"+
            "  \"10\": 145,\n"+
            "  \"11\": 170,\n"+
            "  \"12\": 195,\n"+
            "  \"13\": 220,\n"+
            "  \"14\": 250,\n"+
            "  \"15\": 280,\n"+
            "  \"16\": 310,\n"+
            "  \"17\": 345,\n"+
            "  \"18\": 400,\n"+
            "  \"19\": 460,\n"+
            "  \"20\": 540,\n"+
            "  \"21\": 620,\n"+
            "  \"22\": 720,\n"+
            "  \"23\": 920,\n"+
            "  \"24\": 1220,\n"+
            "  \"25\": 1620,\n"+
            "  \"26\": 2120,\n"+
            "  \"27\": 2720,\n"+
            "  \"28\": 3520,\n"+
            "  \"29\": 5420,\n"+
            "  \"30\": 1000000\n"+
            "}";


    /**
     * In memory only, so it starts at 0 in each new process.
     */
    int eventTrackTimeoutCount;//事件触发上报超时的次数

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CommonData getInstance() {
        if (instance == null) {
            synchronized (CommonData.class) {
                if (instance == null) {
                    instance = new CommonData();
                }
            }

        }
        return instance;
    }

    public Map<String, Object> getEventExpandParams() {
        return eventExpandParams;
    }

    public int getEventTrackTimeoutCount() {
        return eventTrackTimeoutCount;
    }

    public void setEventTrackTimeoutCount(int eventTrackTimeoutCount) {
        this.eventTrackTimeoutCount = eventTrackTimeoutCount;
    }

    public String getOs() {
        // Cached after the first call; if OSUtils.getOS() yields null, the lookup runs again on
        // the next call.
        if (os == null){
            os = OSUtils.getOS();
        }
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAdvertisingId(){
        return null;
    }

    public String getLinkTrackingId() {
        return null;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getWiFiSSID() {
        return wifiSSID;
    }

    public void setWifiSSID(String wifiSSID) {
        this.wifiSSID = wifiSSID;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getMsaOaid() {
        return msaOaid;
    }

    public void setMsaOaid(String msaOaid) {
        this.msaOaid = msaOaid;
    }

    public String getUserId() {
        return userId;
    }

    public String getPublicIP(){
        return publicIP;
    }

    public void setPublicIP(String publicIP){
        this.publicIP = publicIP;
    }


    public String getUmengOaid() {
        return umengOaid;
    }

    public void setUmengOaid(String umengOaid) {
        this.umengOaid = umengOaid;
    }


    public void setContext(Context context) {
        this.context = context;
        // Every preference-backed method dereferences sharedPreferences or edit, so calling one
        // before this method throws a NullPointerException.
        sharedPreferences = context.getSharedPreferences("__common", Context.MODE_PRIVATE);
        edit = sharedPreferences.edit();
    }

    public Context getContext() {
        return context;
    }

    /**
     * 更新退出时间
     *
     * @param time
     */
    public void updateExitTime(String time) {
        edit.putString("exit_time", time).apply();
    }

    /**
     * 获取退出时间
     *
     * @return
     */
    public String getExitTime() {
        // Returns whatever string updateExitTime last stored, or "" if it was never called.
        return sharedPreferences.getString("exit_time", "");
    }

    public boolean getFirst() {
        // Stays true until setFirst is called once; nothing here sets it back to true.
        return sharedPreferences.getBoolean("first_start", true);
    }

    public void setFirst() {
        edit.putBoolean("first_start", false).apply();
    }

    public boolean argee() {
        // False until setArgee has been called; nothing here resets it.
        return sharedPreferences.getBoolean("___argee", false);
    }

    public void setArgee() {
        edit.putBoolean("___argee", true).apply();
    }

    public void setNature(int Nature) {
        edit.putInt("Nature", Nature).apply();
    }

    public int getIsNature() {
        // Reads 1 when setNature has never been called.
        return sharedPreferences.getInt("Nature", 1);
    }


    public void setTj(boolean tj) {
        edit.putBoolean("_tj", tj).apply();
    }

    public boolean getTj() {
        // Defaults to true until setTj(false) is stored.
        return sharedPreferences.getBoolean("_tj", true);
    }

    /**
     * 最近一次显示插屏广告的时刻
     *
     * @param showTime
     */
    public void setLatestADInterstitialShowTime(long showTime) {
        edit.putLong("latest_ad_interstitial_show_time", showTime).apply();
    }

    public long getLatestADInterstitialShowTime() {
        // Reads 0 when no interstitial show time has been stored.
        return sharedPreferences.getLong("latest_ad_interstitial_show_time", 0);
    }

    /**
     * 插屏广告间隔，默认5
     *
     * @return
     */
    public int getADInterstitialInterval() {
        // Shares the "ins_ad_space" key with setInsAdSpace, so the value stored there is what this
        // returns; it falls back to 5 when unset.
        return sharedPreferences.getInt("ins_ad_space", 5);
    }

    public void setEcpm(String ecpm) {
        this.ecpm = ecpm;
    }

    public String getEcpm(){
        return ecpm;
    }


    /**
     * Derives the level from the stored correct-answer total: it returns one less than the first
     * level whose threshold is above the total. A fresh install has a total of 1, which is below
     * 10 at key "1", giving level 0. A total of 25 passes 10 and 20 and first falls below 30 at
     * key "3", giving level 2.
     */
    public int getLevel() {
        if (jsonObjectLevelConfig == null){
            try {
                jsonObjectLevelConfig = new JSONObject(levelConfigJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        int totalTureAnswerTv = getTotalTureAnswerTv();
        // The search relies on keys being visited in ascending level order; Android's JSONObject
        // keeps the insertion order of the parsed text, which lists "1" through "30".
        Iterator<String> iterator = jsonObjectLevelConfig.keys();
        while (iterator.hasNext()){
            String key = iterator.next();
            try {
                if (totalTureAnswerTv < jsonObjectLevelConfig.getInt(key)){
                    // The key is a level number as text, so it is parsed back to an int before one
                    // is subtracted.
                    return Integer.valueOf(key) - 1;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return 0;
    }

    public void setQizeNumber(int qizeNumber) {
        edit.putInt("current_question_pos", qizeNumber).apply();
    }

    public int getQizeNumber() {
        // Starts at 1 when no question position has been stored.
        return sharedPreferences.getInt("current_question_pos", 1);
    }

    public void setTotalTureAnswerTv(int totalTureAnswerTv) {
        edit.putInt("total_true_answer_num", totalTureAnswerTv).apply();
    }

    public int getTotalTureAnswerTv() {
        // Defaults to 1, not 0, so getLevel's first comparison on a fresh install is 1 < 10.
        return sharedPreferences.getInt("total_true_answer_num", 1);
    }

    public int getLevelAmount() {
        return sharedPreferences.getInt("level_amount", 0);
    }

    public void setLevelAmount(int level) {
        edit.putInt("level_amount", level).apply();
    }

    public float getIngots() {
        return sharedPreferences.getFloat("Ingots", 0);
    }

    public void setIngots(float Ingots) {
        edit.putFloat("Ingots", Ingots).apply();
    }


    public boolean isFirstReward() {
        return sharedPreferences.getBoolean("first_reward", true);
    }

    public void setFirstReward(boolean firstReward) {
        edit.putBoolean("first_reward", firstReward).apply();
    }

    public boolean isReceive(int level) {
        // Each level gets its own flag key; level 3, for example, reads "Receive_3".
        return sharedPreferences.getBoolean("Receive_" + level, false);
    }

    public void setReceive(int level, boolean isReceive) {
        edit.putBoolean("Receive_" + level, isReceive).apply();
    }

    public void setEnabledBgMusic(boolean enabledBgMusic) {
        edit.putBoolean("enabled_music", enabledBgMusic).apply();
    }

    public boolean getEnabledBgMusic() {
        return sharedPreferences.getBoolean("enabled_music", false);
    }

    public void setEnabledAd(boolean enabledAd) {
        edit.putBoolean("enabled_ad", enabledAd).apply();
    }

    public boolean getEnabledAd() {
        return sharedPreferences.getBoolean("enabled_ad", true);
    }

    public void setHasRealName(boolean hasRealName) {
        edit.putBoolean("hasRealName", hasRealName).apply();
    }

    public boolean getHasRealName() {
        return sharedPreferences.getBoolean("hasRealName", false);
    }

    public void setAdControl(boolean controlAD){
        edit.putBoolean("control_ad",controlAD).apply();
    }

    public boolean getAdControl(){
        return sharedPreferences.getBoolean("control_ad", false);
    }

    /**
     * 是否显示插屏
     *
     * @param enabledInsAd
     */
    public void setEnabledInsAd(boolean enabledInsAd) {
        edit.putBoolean("enabled_ins_ad", enabledInsAd).apply();
    }



    /**
     * 获取显示插屏与否标志
     *
     * @return
     */
    public boolean getEnabledInsAd() {
        // The checks run in a fixed order: the per-device control flag wins first, then the
        // review-status check, and only then the stored "enabled_ins_ad" flag.
        if (getAdControl()){
            LogUtil.wxz("本机行为进行控制  不显示插屏");
            return false;
        }
        LogUtil.wxz("本机行为不控制");
        // isShenHeStatus returns false on every call, so this branch never returns early and
        // control falls through to the stored flag.
        if (isShenHeStatus()){
            LogUtil.wxz("审核状态  不显示插屏");
            return false;
        }
        // Defaults to false, so interstitials stay off until setEnabledInsAd(true) has been
        // stored.
        return sharedPreferences.getBoolean("enabled_ins_ad", false);
    }

    /**
     * 关闭视频广告
     *
     * @param closeVideoAd
     */
    public void setCloseVideoAd(boolean closeVideoAd) {
        edit.putBoolean("close_video_ad", closeVideoAd).apply();
    }

    /**
     * 获取关闭视频广告标志
     *
     * @return
     */
    public boolean getCloseVideoAd() {
        return sharedPreferences.getBoolean("close_video_ad", false);
    }


    /**
     * 第一次的 ecpm
     *
     * @return
     */
    public float getFirstRewardEcpm() {
        return sharedPreferences.getFloat("first_ecpm_fen",0);
    }

    public void setFirstRewardEcpm(float firstRewardEcpm) {
        edit.putFloat("first_ecpm_fen",firstRewardEcpm).apply();
    }

    /**
     * 请求全屏广告的频次
     * @return
     */
    public int getFullVideoAdFrequency() {
        return sharedPreferences.getInt("full_video_ad_frequency",0);
    }

    public void setFullVideoAdFrequency(int full_video_ad_frequency) {
        edit.putInt("full_video_ad_frequency",full_video_ad_frequency).apply();
    }

    /**
     * 当前循环轮次里面播放了多少次激励视频
     * @return
     */
    public int getCurrentCircleRewardVideoAdTimes(){
        return sharedPreferences.getInt("current_circle_reward_video_ad_times",0);
    }

    public void setCurrentCircleRewardVideoAdTimes(int reward_video_ad_times){
        edit.putInt("current_circle_reward_video_ad_times",reward_video_ad_times).apply();
    }

    /**
     * 获取友盟的ecpm值
     * @return
     */
    public int getUmengEcpm(){
        // Falls back to 3000 when no value has been stored.
        return sharedPreferences.getInt("ecpm_umeng",3000);
    }

    public void setUmengEcpm(int umeng_ecpm){
        edit.putInt("ecpm_umeng",umeng_ecpm).apply();
    }

    /**
     * 设置全屏视频广告播放的间隔
     *
     * @param ti
     */
    public void setFullVideoAdTimes(int ti) {
        edit.putInt("full_video_ad_times", ti).apply();
    }

    /**
     * 获取全屏视频广告播放的间隔
     *
     * @return
     */
    public int getFullVideoAdTimes() {
        return sharedPreferences.getInt("full_video_ad_times", 0);
    }

    /**
     * 设置全屏视频广告累计出现的次数
     *
     * @param ti
     */
    public void setCurrentFullVideoAdTimes(int ti) {
        edit.putInt("current_full_video_ad_times", ti).apply();
    }

    /**
     * 获取全屏视频广告累计出现的次数
     *
     * @return
     */
    public int getCurrentFullVideoAdTimes() {
        return sharedPreferences.getInt("current_full_video_ad_times", 0);
    }

    /**
     * 设置插屏广告的间隔
     *
     * @param space
     */
    public void setInsAdSpace(int space) {
        edit.putInt("ins_ad_space", space).apply();
    }

    /**
     * 设置是否显示跳转商店
     *
     * @param enabledMarket
     */
    public void setEnabledMarket(boolean enabledMarket) {
        edit.putBoolean("enabled_market", enabledMarket).apply();
    }

    /**
     * 获取显示跳转商店标志
     *
     * @return
     */
    public boolean getEnabledMarket() {
        return sharedPreferences.getBoolean("enabled_market", true);
    }

    /**
     * 存储跳转商店名字链表
     *
     * @param marketStores
     */
    public void setUmengMarketStores(String marketStores) {
        edit.putString("market_stores", marketStores).apply();
    }

    /**
     * 返回跳转商店名字链表
     *
     * @return
     */
    public String getUmengMarketStores() {
        return sharedPreferences.getString("market_stores", "");
    }

    /***获取商店名字列表***/
    public List<String> getMarketStores(){
        // Always returns a new list, so callers may change it without touching stored data.
        List<String> marketStoreList = new ArrayList();
        String storesString = getUmengMarketStores();
        // getString is given "" as its fallback, so an unset key yields "" and the else branch
        // runs.
        if (storesString == null){
            return marketStoreList;
        }else {
            // Gson returns null for an empty string, which leads to the logging branch below. Text
            // that is not a JSON array of strings makes Gson throw.
            List<String> marketStrs = GsonUtils.getInstance().getGson().fromJson(storesString,new TypeToken<List<String>>(){}.getType());
            // Both a null result and an empty array ("[]") take the logging branch, and the method
            // then returns an empty list.
            if (marketStrs != null && marketStrs.size() > 0){
                marketStoreList.addAll(marketStrs);
            }else {
                LogUtil.wxz("getMarketStores---友盟渠道数组失败----");
            }

            return marketStoreList;
        }

    }

    /**
     * 设置评好评
     *
     * @param hasGoodReply
     */
    public void setHasGoodReply(boolean hasGoodReply){
        edit.putBoolean("hasGoodReply",hasGoodReply).apply();
    }

    /**
     * 获取是否已评论
     *
     * @return
     */
    public boolean getHasGoodReply(){
        return  sharedPreferences.getBoolean("hasGoodReply",false);
    }

    /**
     * 答题过程中是否已给元宝
     *
     * @param hasGiveYuanbao
     */
    public void setHasGiveYuanbao(boolean hasGiveYuanbao){
        edit.putBoolean("hasGiveYuanbao",hasGiveYuanbao).apply();
    }

    /**
     * 获取  答题过程中是否已给元宝
     *
     * @return
     */
    public boolean getHasGiveYuanbao(){
        return  sharedPreferences.getBoolean("hasGiveYuanbao",false);
    }

    /**
     * full_video_ad_id
     *
     * @param full_video_ad_id
     */
    public void setFullVideoAdId(String full_video_ad_id){
        edit.putString("full_video_ad_id",full_video_ad_id).apply();
    }

    /**
     * 获取  full_video_ad_id
     *
     * @return
     */
    public String getFullVideoAdId(){
        // Each read is logged; when setFullVideoAdId was never called, the built-in default id is
        // returned.
        String full_video_ad_id = sharedPreferences.getString("full_video_ad_id","102338654");
        LogUtil.wxz("getFullVideoAdId-----"+full_video_ad_id);
        return  full_video_ad_id;
    }

    /**
     * reward_video_ad_id
     *
     * @param reward_video_ad_id
     */
    public void setRewardVideoAdId(String reward_video_ad_id){
        edit.putString("reward_video_ad_id",reward_video_ad_id).apply();
    }

    /**
     * 获取  reward_video_ad_id
     *
     * @return
     */
    public String getRewardVideoAdId(){
        String reward_video_ad_id = sharedPreferences.getString("reward_video_ad_id","102338281");
        LogUtil.wxz("getRewardVideoAdId-----"+reward_video_ad_id);
        return  reward_video_ad_id;
    }

    /**
     * guiyin_request_seconds
     *
     * @param guiyin_request_seconds
     */
    public void setGuiYinRequestSeconds(String guiyin_request_seconds){
        edit.putString("guiyin_request_seconds",guiyin_request_seconds).apply();
    }

    /**
     * 获取  guiyin_request_seconds
     *
     * @return
     */
    public String getGuiYinRequestSeconds(){
        String guiyinseconds = sharedPreferences.getString("guiyin_request_seconds","");
        LogUtil.wxz("guiyinseconds-----"+guiyinseconds);
        return  guiyinseconds;
    }

    /**
     * 是否已展示过归因
     *
     * @param hasGuiYin
     */
    public void setHasGuiYin(boolean hasGuiYin){
        edit.putBoolean("hasGuiYin",hasGuiYin).apply();
    }

    /**
     * 获取  是否已展示过归因
     *
     * @return
     */
    public boolean getHasGuiYin(){
        return  sharedPreferences.getBoolean("hasGuiYin",false);
    }

    //是否是审核状态
    public boolean isShenHeStatus(){
        // Logs and returns false on every call, whatever has been stored.
        LogUtil.wxz("isShenHeStatus---其它渠道 不判断归因  非审核状态---------");
        return false;
    }

    /**
     * 当前选中底部页签的索引
     *
     * @return
     */
    public int getCurrentTabIndex() {
        return sharedPreferences.getInt("CurrentTabIndex", 0);
    }

    /**
     * 存储   当前选中底部页签的索引
     *
     * @param index
     */
    public void setCurrentTabIndex(int index) {
        edit.putInt("CurrentTabIndex", index).apply();
    }


    /**
     * 审查时控制视频广告
     */
    public void setReviewVideoAd(boolean video_ad){
        LogUtil.wxz("setReviewVideoAd==="+video_ad);
        edit.putBoolean("review_video_ad",video_ad).apply();
    }

    public boolean getReviewVideoAd(){
        return  sharedPreferences.getBoolean("review_video_ad",false);
    }

    public void refreshOnLineTime() {
        // The day string from DateUtils.yyyy_MM_dd is part of the key, so each day counts from 0,
        // and counters from earlier days remain in the file. Each call adds exactly one to today's
        // value.
        String key = "TodayOnLineTimeSeconds" + DateUtils.yyyy_MM_dd.format(new Date());
        edit.putInt(key,getOnLineSeconds() + 1 ).apply();
    }


    /**
     * 今日在线时间  S
     *
     * @return
     */
    public int getOnLineSeconds() {
        // Reads 0 for a day with no refreshOnLineTime calls yet.
        return sharedPreferences.getInt("TodayOnLineTimeSeconds" + DateUtils.yyyy_MM_dd.format(new Date()),0);
    }

    /**
     * 今日在线时间  分钟
     *
     * @return
     */
    public int getOnLineMinutes(){
        // Integer division drops the remainder; 119 gives 1 and 59 gives 0.
        return getOnLineSeconds()/60;
    }


    /**
     * 是否是跳过广告的弹框出现
     *
     * @param skipAdWarning
     */
    public void setSkipAdWarning(int skipAdWarning) {
        edit.putInt("SkipAdWarning", skipAdWarning).apply();
    }

    /**
     * 是否是跳过广告的弹框出现
     *
     * @return
     */
    public int getSkipAdWarning() {
        int skipAdWarning = sharedPreferences.getInt("SkipAdWarning", 0);
        LogUtil.wxz("getSkipAdWarning-----"+skipAdWarning);
        return skipAdWarning;
    }

    /**
     * 是否是 跳过广告
     *
     * @param skipAdTxt
     */
    public void setSkipAdTxt(String skipAdTxt) {
        edit.putString("SkipAdTxt", skipAdTxt).apply();
    }

    /**
     * 是否是 跳过广告
     *
     * @return
     */
    public String getSkipAdTxt() {
        String skipAdTxt = sharedPreferences.getString("SkipAdTxt", "");
        LogUtil.wxz("SkipAdTxt-----"+skipAdTxt);
        return skipAdTxt;
    }

    /**
     * 多少次广告  触发一次插屏
     *
     * @param insAdFrequency
     */
    public void setInsAdFrequency(int insAdFrequency) {
        edit.putInt("InsAdFrequency", insAdFrequency).apply();
    }

    /**
     * 多少次广告  触发一次插屏
     *
     * @return
     */
    public int getInAdFrequency() {
        int frequency = sharedPreferences.getInt("InsAdFrequency", 3);
        LogUtil.wxz("InsAdFrequency-----"+frequency);
        return frequency;
    }

    /**
     * 累计领取的次数  多少次广告
     *
     * @param insAdTimes
     */
    public void setInsAdTimes(int insAdTimes) {
        edit.putInt("InsAdTimes", insAdTimes).apply();
    }

    /**
     * 累计领取的次数  多少次广告
     *
     * @return
     */
    public int getInsAdTimes() {
        int insAdTimes = sharedPreferences.getInt("InsAdTimes", 0);
        LogUtil.wxz("InsAdTimes-----"+insAdTimes);
        return insAdTimes;
    }

    /**********以下是卡片名字等数据的存储************/
    /**
     * 存储卡名字列表
     *
     * @param gukaNameListTxt
     */
    public void setGuKaNameListTxt(String gukaNameListTxt) {
        edit.putString("GuKaNameListTxt", gukaNameListTxt).apply();
    }

    /**
     * 获取卡名字列表
     *
     * @return
     */
    public String getGuKaNameListTxt() {
        String GuKaNameListTxt = sharedPreferences.getString("GuKaNameListTxt", "");
        LogUtil.wxz("getGuKaNameListTxt-----"+GuKaNameListTxt);
        return GuKaNameListTxt;
    }

    /**
     * 存储卡片 时间
     *
     * @param name
     * @param time
     */
    public void setGuKaTimeTxt(String name, String time) {
        String timeKey = name + "time";
        LogUtil.wxz("setGuKaTimeTxt保存咕卡时间----------timeKey==" + timeKey + "---time==" + time);
        // timeKey always ends in "time", so its length is at least 4 and only an empty time
        // reaches the else branch. A null name becomes "nulltime" through string concatenation.
        if (timeKey.length() > 0 && time.length() > 0) {
            edit.putString(timeKey, time).apply();
        } else {
            LogUtil.wxz("setGuKaTimeTxt错误----------timeKey==" + timeKey + "---time==" + time);
        }
    }


    /**
     * 获取卡片 时间
     *
     * @param name
     * @return
     */
    public String getGuKaTimeTxt(String name) {
        String timeKey = name + "time";
        String timeTxt = "";
        // As in setGuKaTimeTxt, the appended "time" makes timeKey non-empty, so this branch always
        // runs.
        if (timeKey.length() > 0) {
            timeTxt = sharedPreferences.getString(timeKey, "");
            LogUtil.wxz("getGuKaTimeTxt-----timeKey==" + timeKey + "--timeTxt==" + timeTxt);
        } else {
            LogUtil.wxz("getGuKaTimeTxt错误-----timeKey==" + timeKey);
        }

        return timeTxt;
    }

    /**
     * 存储卡片图片
     *
     * @param name
     * @param bm
     */
    public void setGuKaBitmap(String name, Bitmap bm) {
        try {
            // A null bitmap, null name or empty name is skipped silently, with nothing written and
            // nothing logged.
            if (name != null && bm != null && name.length() > 0) {
                // 把Bitmap转换成Byte数组
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, and Android ignores the quality argument for lossless formats,
                // so the 80 has no effect.
                bm.compress(Bitmap.CompressFormat.PNG, 80, baos);
                byte[] byteArray = baos.toByteArray();
                String bitString = new String(Base64.encodeToString(byteArray, Base64.DEFAULT));
                // The image is stored under the bare card name, while its timestamp uses name +
                // "time" and the name list uses "GuKaNameListTxt".
                edit.putString(name, bitString).apply();
            }
        } catch (Exception e) {
            LogUtil.wxz("错误---setGuKaBitmap异常" + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    /**
     * 我制作的贴纸个数
     *
     * @param times
     */
    public void setMyMakeStickerTimes(int times) {
        edit.putInt("MyMakeStickerTimes", times).apply();
    }

    /**
     * 我制作的贴纸个数
     *
     * @return
     */
    public int getMyMakeStickerTimes() {
        int myMakeStickerTimes = sharedPreferences.getInt("MyMakeStickerTimes", 0);
        LogUtil.wxz("MyMakeStickerTimes-----"+myMakeStickerTimes);
        return myMakeStickerTimes;
    }

    /**
     * 获取卡片图片
     *
     * @param name
     * @return
     */
    public Bitmap getGuKaBitmap(String name) {
        // Reads the Base64 text that setGuKaBitmap wrote under the same name key and decodes it
        // back into a Bitmap.
        String bitString = sharedPreferences.getString(name, "default");
        byte[] bytes = Base64.decode(bitString, Base64.DEFAULT);
        InputStream inputStream = new ByteArrayInputStream(bytes);
        return BitmapFactory.decodeStream(inputStream);
    }

    /**
     * 删除卡片
     *
     * @param name
     */
    public void deleteGuKaByName(String name) {
        // These removals are not followed by apply() here. They are written only when
        // setGuKaNameListTxt below commits through the shared editor. When the name is not in the
        // list, they stay pending until some later setter calls apply().
        edit.remove(name);
        String timeKey = name + "time";
        edit.remove(timeKey);
        String nameFullList = getInstance().getGuKaNameListTxt();//列表拼接
        // contains is a substring test, so "ab-c" passes for name "b". The regex below then finds
        // no whole-name match, and the list is stored unchanged.
        if (nameFullList.contains(name)) {
            LogUtil.wxz("剔除前----nameFullList===" + nameFullList);
            // Only the first whole name between "-" separators is removed, and the "-" separator
            // stays. For example, "a-b" with name "b" becomes "a-", and "ab-b" with name "b"
            // becomes "ab-". The name is matched as plain text.
            String nameResultList = nameFullList.replaceFirst("(?<=^|-)" + java.util.regex.Pattern.quote(name) + "(?=-|$)", "");
            LogUtil.wxz("剔除后----nameResultList===" + nameResultList);
            getInstance().setGuKaNameListTxt(nameResultList);
        }
    }

    /**
     * 拷贝卡片
     *
     * @param name
     */
    public void copyGuKaByName(String name) {
        String newName = name + "的副本";
        //名字拼接
        String nameFullList = getInstance().getGuKaNameListTxt();//列表拼接
        // The new name is always appended after a "-". List "a" with name "a" becomes "a-a的副本". An
        // empty list becomes "-a的副本".
        String allnameTxt = nameFullList + "-" + newName;
        getInstance().setGuKaNameListTxt(allnameTxt);
        //图片
        Bitmap bitmap = getInstance().getGuKaBitmap(name);
        getInstance().setGuKaBitmap(newName, bitmap);
        //时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy:MM:dd  HH:mm:ss");
        String gktime = simpleDateFormat.format(new Date());//制卡时间
        LogUtil.wxz("onSaveGuKa-----gktime====" + gktime);
        // Stored under newName + "time", which matches the key getGuKaTimeTxt(newName) reads.
        getInstance().setGuKaTimeTxt(newName, gktime);
    }



}
