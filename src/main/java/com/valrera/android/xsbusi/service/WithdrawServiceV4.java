package com.valrera.android.xsbusi.service;

public class WithdrawServiceV4 {
    /**
     * Set when the withdraw config is stale (after each level report).
     */
    public static boolean isExpired;
}
