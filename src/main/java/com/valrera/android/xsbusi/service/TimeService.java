/*
 * Source of wall-clock time, which follows changes to the device clock.
 */
package com.valrera.android.xsbusi.service;

public class TimeService {
    /**
     * Epoch milliseconds.
     */
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
