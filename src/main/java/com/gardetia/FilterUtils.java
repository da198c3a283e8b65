/*
 * Builds the fixed catalogues that the picker screens list: numbered name strings for full
 * backgrounds, thumbnails, cards and card colours, adapter items wrapping those same names, and
 * sticker entries. Most lists come from a counting loop that joins a prefix with an index, so each
 * call returns a fresh list and keeps no state between calls. Sticker pages are the exception:
 * their sizes come from a hard-coded count table indexed by menu position, and the user's own page
 * grows with a counter read from CommonData. getMenuNameList and the count table both hold 26
 * entries, so an index in range for one is in range for the other.
 */
package com.gardetia;

import android.content.Context;

import com.welrotec.common.data.CommonData;
import com.gardetia.adapter.GKCardRecyclerAdapter;
import com.gardetia.adapter.GKLittleBgRecyclerAdapter;
import com.gardetia.adapter.GKRecyclerAdapter;
import com.valvavo.android.answer.utils.LogUtil;
import com.whlf.bdgk.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FilterUtils {

    /**
     * 模版
     * @return
     */
    public static ArrayList<Filter_Sticker_Info> getStickerList() {
        // Returns 21 entries, each holding a drawable resource id rather than a name string,
        // unlike the other lists here.
        ArrayList list = new ArrayList();
        list.add(new Filter_Sticker_Info(R.drawable.sticker_1));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_2));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_33));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_34));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_4));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_5));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_6));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_7));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_8));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_9));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_10));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_11));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_12));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_13));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_14));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_15));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_16));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_17));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_18));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_19));
        list.add(new Filter_Sticker_Info(R.drawable.sticker_20));
        return list;
    }
    /**
     * 全背景
     * @return
     */
    public static ArrayList<String> getFullBgNameList() {
        ArrayList<String> list = new ArrayList();
        // Runs 1 to 20, giving fullbg1 through fullbg20; there is no fullbg0.
        for (int i = 1; i<=20; i++){
            String name = "fullbg"+i;
            list.add(name);
        }
        return list;
    }
    /**
     * 背景缩略
     * @return
     */
    public static ArrayList<String> getLittleBgNameList() {
        ArrayList<String> list = new ArrayList();
        // Starts at 0, unlike the other loops, so the list holds 21 names, suolue0 to suolue20,
        // and position i holds suolue followed by i.
        for (int i = 0; i<=20; i++){
            String name = "suolue"+i;
            list.add(name);
        }
        return list;
    }

    /**
     * 卡片名称
     * @return
     */
    public static ArrayList<String> getCardNameList() {
        ArrayList<String> list = new ArrayList();
        for (int i = 1; i<=20; i++){
            String name = "cardbg"+i;
            list.add(name);
        }
        return list;
    }

    /**
     * 卡片名称
     * @return
     */
    public static List<GKCardRecyclerAdapter.GKCardItem> getCardList() {
        // Same names as getCardNameList, cardbg1 to cardbg20, wrapped as adapter items, so
        // position 0 holds cardbg1.
        List<GKCardRecyclerAdapter.GKCardItem> list = new ArrayList();
        for (int i = 1; i<=20; i++){
            String name = "cardbg"+i;
            list.add(new GKCardRecyclerAdapter.GKCardItem(name));
        }
        return list;
    }

    /**
     *
     * @param name  cardcolorbg_c1_1  (......_1--20)
     * @return
     */
    public static ArrayList<String> getCardColorList(String name) {
        // Appends _1 to _20 to the given prefix, so a prefix p yields p_1 through p_20; a null
        // prefix yields null_1 and so on through string concatenation.
        ArrayList<String> list = new ArrayList();
        for (int i = 1; i<=20; i++){
            String n = name+"_"+i;
            list.add(n);
        }
        return list;
    }


    /**
     * 背景缩略
     * @return
     */
    public static List<GKLittleBgRecyclerAdapter.GKLittleBgItem> getLittleBgList() {
        // Mirrors getLittleBgNameList, including index 0, so both give the same 21 names in the
        // same order.
        List<GKLittleBgRecyclerAdapter.GKLittleBgItem> list = new ArrayList();
        for (int i = 0; i<=20; i++){
            String name = "suolue"+i;
            list.add(new GKLittleBgRecyclerAdapter.GKLittleBgItem(name));
        }
        return list;
    }

    public static void initSticker(Context context) {

    }

    public static List<GKRecyclerAdapter.GKItem> getMyStickerListByMenu() {
        List<GKRecyclerAdapter.GKItem> list = new ArrayList();
        // The fixed make_sticker entry always sits at position 0, ahead of the user's numbered
        // stickers.
        list.add(new GKRecyclerAdapter.GKItem("make_sticker"));
        // The loop adds make_sticker_1 up to make_sticker_times; with times 3 the list is
        // make_sticker, make_sticker_1, make_sticker_2, make_sticker_3, and zero or a negative
        // count leaves only the first entry.
        int times = CommonData.getInstance().getMyMakeStickerTimes();
        for (int i = 1; i <= times; i++) {
            String name = "make_sticker_"+i;
            list.add(new GKRecyclerAdapter.GKItem(name));
        }
        return list;

    }
    public static List<GKRecyclerAdapter.GKItem> getStickerListByMenu(Integer menuIndex) {
        List<GKRecyclerAdapter.GKItem> list = new ArrayList();
        // sticker count for each menu index
        String[] arr = new String[]{"0","31","24","44","82","84","95","24","71","55","192","37","43","28","31","177","22","28","40","66","44","43","25","30","18","61"};
        List<String> countList = new ArrayList<String>(Arrays.asList(arr));
        // menuIndex must be 0 to 25 to match the 26 counts. Outside that, get throws
        // IndexOutOfBoundsException, and a null menuIndex fails on unboxing.
        Integer count = Integer.parseInt(countList.get(menuIndex));
        LogUtil.wxz("菜单----menuIndex===" + menuIndex + "--------count===" + count);
        // Only counts above 1 build a page; index 0 has count 0, so it logs and returns an empty
        // list.
        if(count > 1){
            for (int j = 1;j<=count;j++){
                // For menuIndex 4 and count 82 this produces sticker_4_1 through sticker_4_82 in
                // order.
                String name = "sticker_"+menuIndex+"_"+j;//sticker_4_1
                list.add(new GKRecyclerAdapter.GKItem(name));
            }
        }else {
            LogUtil.wxz("getStickerListByMenu----错误---");
        }

        return list;
    }
    public static ArrayList<String> getMenuNameList() {
        // Holds 26 names, the same length as the count table in getStickerListByMenu.
        String[] arr = new String[]{"我的","红色爱心","蝴蝶","复古装饰","简笔画","卡通表情","卡通可爱耳朵","可爱大白","可爱风","可爱恐龙","可爱装饰","蜡笔树叶和花","绿色水果","马戏团","猫爪","日式食物","沙滩","食物","手绘多多","手绘画框","蔬菜水果","小动物","小花环","小鸡仔","小兔子","游乐场"};
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(arr));
        return list;
    }

    public static ArrayList<String> getCardColorNameList() {
        ArrayList<String> list = new ArrayList();
        // Twenty names, cardcolorbg1 to cardcolorbg20, numbered from 1 like the card list.
        for (int i = 1; i<=20; i++){
            String name = "cardcolorbg"+i;
            list.add(name);
        }
        return list;
    }
}
