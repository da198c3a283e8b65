package com.gardetia;

/**
 * One entry of the filter-effect strip: its name and icon.
 */
public class Filter_Effect_Info {
    private String name;
    private int iconId;

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }
}
