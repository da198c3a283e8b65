package com.gardetia;

import java.io.Serializable;

/**
 * A sticker picked from the app's drawables.
 */
public class Filter_Sticker_Info implements Serializable {
    private final int drawableId;

    public Filter_Sticker_Info(int drawableId) {
        this.drawableId = drawableId;
    }

    /**
     * The sticker's address, as GuKaFragment.addSticker takes it: the drawable as an
     * android.resource uri.
     */
    public String getImage() {
        return "android.resource://com.whlf.bdgk/" + drawableId;
    }
}
