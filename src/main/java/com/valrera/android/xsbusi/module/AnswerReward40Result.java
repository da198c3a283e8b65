package com.valrera.android.xsbusi.module;

/**
 * Answer of dfdr/dtIncomeforecast: the income forecast of the next 40 levels.
 */
public class AnswerReward40Result {
    public String code;
    public String msg;
    public Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        public int gateNumber;
        public String amount;
    }
}
