package com.valrera.android.xsbusi.module;

/**
 * Answer of an offer request: the amount of the red packet on offer.
 */
public class RedPacketValue {
    public Data data;

    public static class Data {
        public String amount;
        public int huanChongStatus;
        public int antiTag;
        public int videoMultipleTag;
        public int nextLevelTitleCount;
        public int level;
    }
}
