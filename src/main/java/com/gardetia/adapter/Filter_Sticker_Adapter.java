/*
 * Stores the context and the sticker list given at construction; it holds no other state and has
 * no methods.
 */
package com.gardetia.adapter;

import android.content.Context;

import com.gardetia.Filter_Sticker_Info;

import java.util.List;

/**
 * Holds the template sticker list of the editor.
 */
public class Filter_Sticker_Adapter {
    private final Context mContext;
    private final List<Filter_Sticker_Info> mData;

    public Filter_Sticker_Adapter(Context context, List<Filter_Sticker_Info> data) {
        mContext = context;
        mData = data;
    }
}
