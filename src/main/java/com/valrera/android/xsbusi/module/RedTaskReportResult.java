package com.valrera.android.xsbusi.module;

/**
 * Answer of dfdr/startRewardRedPackTask: when the started task expires.
 */
public class RedTaskReportResult {
    public Data data;

    public static class Data {
        public long etime;
    }
}
