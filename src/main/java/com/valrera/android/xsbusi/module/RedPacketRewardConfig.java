package com.valrera.android.xsbusi.module;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A red packet offered to the user, claimed later by its configId.
 */
public class RedPacketRewardConfig {
    private static final AtomicInteger SEQ = new AtomicInteger();

    public final String configId = "rp_" + SEQ.incrementAndGet();
    public int source;
    public float value;
    public int type;
    public int huanChongStatus;
    public int index;
    public boolean antiMode;
    public boolean hasExtraRewardv2;
    public int times;
    public boolean isFullVideo;
    public int nextLevelTitleCount;
    public int level;
}
