/*
 * Turns three user milestones into analytics events. Each method puts its arguments into a fresh
 * map under fixed keys and makes one StatisticsHelper.onEvent call. Nothing is stored or checked,
 * so repeated calls send repeated events.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.sdk.StatisticsHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the user's key figures (level reached, eCPM average, ad revenue) as analytics events.
 */
public class DeepService {

    public void onKeyLevel(int level) {
        Map<String, Object> params = new HashMap<>();
        params.put("level", level);
        StatisticsHelper.onEvent("key_level", params);
    }

    public void onKeyCPM(int count, float avg) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", count);
        params.put("ecpm_avg", avg);
        StatisticsHelper.onEvent("key_cpm", params);
    }

    public void onKeyARPU(int count, float arpu) {
        Map<String, Object> params = new HashMap<>();
        params.put("count", count);
        params.put("arpu", arpu);
        StatisticsHelper.onEvent("key_arpu", params);
    }
}
