package com.valrera.android.xsbusi.module;

/**
 * Answer of a claim: the amount credited and the new balance.
 */
public class RedPacketGetResult {
    public String code;
    public String msg;
    public Data data;

    public static class Data {
        public String amount;
        public String balance;
        public int huanChongStatus;
        public RedTaskConfig rewardTaskVO;
    }
}
