package com.valrera.android.xsbusi.service;

/**
 * The SDK's feature switches. The backend sends no init config here, so they hold fixed defaults;
 * the fields may be changed at run time.
 */
public class InitConfigService {
    /** Interstitials between levels, and the "limit_step,limit_step" list of levels that get one. */
    public boolean insertion = true;
    public String insertionConfig = "20_2,50_5";
    /** Rewarded video through the bidding manager (ADRewardManager2) instead of ADRewardManager. */
    public boolean biddingOpen = false;
    /** The server decides the extra video reward of a level (otherwise the config's reward5Cfg). */
    public boolean qtsOpen = false;
    /** Red task: on, pops on levels (LD), on exit (CL) and while answering (DT). */
    public boolean rtOpen = true;
    public boolean rtLDOpen = true;
    public boolean rtCLOpen = true;
    public boolean rtDTPop = true;
    /** How many times the reward tip is shown. */
    public int rewardTipCount = 1;

    public String getInsertionConfig() {
        return insertionConfig;
    }

    public boolean isBiddingOpen() {
        return biddingOpen;
    }

    public boolean isInsertion() {
        return insertion;
    }

    public boolean isQtsOpen() {
        return qtsOpen;
    }

    public boolean isRTCLOpen() {
        return rtCLOpen;
    }

    public boolean isRTDTPop() {
        return rtDTPop;
    }

    public boolean isRTLDOpen() {
        return rtLDOpen;
    }

    public boolean isRTOpen() {
        return rtOpen;
    }

    public int getRewardTipCount() {
        return rewardTipCount;
    }
}
