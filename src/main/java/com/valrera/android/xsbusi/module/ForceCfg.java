package com.valrera.android.xsbusi.module;

/**
 * A band of levels with an extra video reward: times is the inclusive level range (-1 leaves an end
 * open), rate the gaps between rewarded levels.
 */
public class ForceCfg {
    public int[] times;
    public int[] rate;
}
