package com.valrera.android.xsbusi.module;

/**
 * The red task as the backend sends it with a level claim.
 */
public class RedTaskConfig {
    public String taskId;
    public int taskNum;
    public int taskStatus;
    public int answerTarget;
    public int answerNum;
    public String amount;
    public long etime;
}
