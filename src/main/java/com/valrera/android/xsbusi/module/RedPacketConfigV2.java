package com.valrera.android.xsbusi.module;

import java.util.List;

/**
 * The red packet config (base/tv/config/v4).
 */
public class RedPacketConfigV2 {
    public Data data;

    public static class Data {
        /** Levels up to this one claim their extra reward with a full-screen video. */
        public int fullvideo;
        /** Seconds a full-screen video must play for a video claim. */
        public int playTime;
        public ChaiCfg chaiCfg;
        public float[] achiveTaskReward;
        public Reward5Cfg reward5Cfg;
    }

    public static class ChaiCfg {
        /** Seconds between two chai red packets. */
        public int cd;
    }

    public static class Reward5Cfg {
        public List<ForceCfg> forceCfgs;
    }
}
