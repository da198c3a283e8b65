package com.valrera.android.xsbusi.module;

/**
 * The red task kept on the device (status 0 to get, 1 doing, 2 to withdraw).
 */
public class LocalRedTask {
    public int id;
    public String sid;
    public int status;
    public int taskTarget;
    public int taskCount;
    public String amount;
    public long expiredTime;
    public boolean hasTODOShow;
    public boolean hasWithdrawShow;
}
