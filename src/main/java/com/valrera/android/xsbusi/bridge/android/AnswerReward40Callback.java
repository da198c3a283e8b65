/*
 * Callback with one method that receives the parsed AnswerReward40Result.
 */
package com.valrera.android.xsbusi.bridge.android;

import com.valrera.android.xsbusi.module.AnswerReward40Result;

public interface AnswerReward40Callback {
    void getAnswerReward(AnswerReward40Result result);
}
