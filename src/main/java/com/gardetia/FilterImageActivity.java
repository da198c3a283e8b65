/*
 * Runs the card editor. One GuKaFragment page sits in a CustomViewPager and shows the card, and
 * three tabbed panels choose a full-screen background, a card with its colour variants, and
 * stickers by menu. initView must run before initEvent and initData, which attach listeners and
 * adapters to the views it finds. The lists loaded in initData are read later by click handlers,
 * and some handlers replace them. Card, sticker and picked-image edits go to
 * fragments.get(current), while undo, restore and layer moves go to every added page. Back and
 * Done draw guKaContentLayout into AppConstant.resultbitmap, and the name dialog stores that
 * bitmap with its name and time through CommonData before opening MyGuKaActivity.
 */
package com.gardetia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrotec.common.data.CommonData;
import com.gardetia.adapter.Filter_Effect_Adapter;
import com.gardetia.adapter.Filter_Sticker_Adapter;
import com.gardetia.adapter.GKFragmentViewPagerAdapter;
import com.gardetia.adapter.GKCardRecyclerAdapter;
import com.gardetia.adapter.GKLittleBgRecyclerAdapter;
import com.gardetia.adapter.GKRecyclerAdapter;
import com.gardetia.adapter.GK_card_Adapter;
import com.gardetia.adapter.GK_littleBg_Adapter;
import com.gardetia.adapter.GK_menu_Adapter;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.valvavo.android.answer.AppConstant;
import com.valvavo.android.answer.base.BaseActivity;
import com.valvavo.android.answer.utils.LogUtil;
import com.valvavo.android.answer.utils.SystemServiceUtil;
import com.whlf.bdgk.R;
import com.valrera.android.sdk.bean.AdData;
import com.valrera.android.sdk.manager.ADInterstitialManager;
import com.valrera.android.xsbusi.XSAdSdk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Editor screen for a card. The background, card and sticker panels all draw into one
 * GuKaFragment page. The finished layout is snapshotted into AppConstant.resultbitmap and saved
 * under a user-entered name.
 */
public class FilterImageActivity extends BaseActivity {
    private ImageView btn_back;
    private ImageView btn_done;
    private RelativeLayout fullBgBottomLayout;
    private ImageView customBgImageView;
    private FrameLayout mFullBgFrameLayout;
    private RelativeLayout guKaContentLayout;

    private RelativeLayout recycler_container_layout;//贴纸区域
    private RelativeLayout list_container_layout;//小背景区域
    private LinearLayout tucengtanchuangLayout;//图层弹窗
    private HorizontalListView sticker_listview,sticker_menu_listview;
    private HorizontalListView littleBg_listview;//小背景区域
    private HorizontalListView card_listview;
    private RelativeLayout list_card_layout;//卡片区域
    private CustomViewPager mViewPager;

    private RecyclerView stickerRecyclerView;//贴纸分类
    private RecyclerView cardRecyclerView;//卡片分类
    private RecyclerView littleBgRecyclerView;//小背景分类
    private ImageView btn_chexiao;
    private ImageView btn_huanyuan;
    private ImageView btn_tuceng;
    private ImageView btn_top;
    private ImageView btn_last;
    private ImageView btn_next;
    private ImageView btn_bottom;
    private ImageView tab1;
    private ImageView tab2;
    private ImageView tab3;
    private SeekBar mSeekBar;

    private Filter_Effect_Adapter eAdapter;
    private GK_card_Adapter gkCardAdapter;
    private GK_littleBg_Adapter gkLittleBgAdapter;
    private GK_menu_Adapter gkMenuAdapter;
    private Filter_Sticker_Adapter sAdapter;
    private ArrayList<Filter_Effect_Info> effect_list = new ArrayList<Filter_Effect_Info>();
    private ArrayList<Filter_Sticker_Info> stickerList = new ArrayList<Filter_Sticker_Info>();
    private ArrayList<String> fullBgImageNameList;//全屏背景图片名称
    /**
     * Colour variants of the chosen card, indexed by card_listview positions; initData loads the
     * set for "cardbg1", and each click in cardRecyclerView replaces it with the clicked card's
     * set.
     */
    private ArrayList<String> gkCardNameList;//卡片名称
    private ArrayList<String> gkLittleBgNameList;//小背景名称
    private ArrayList<String> gkMenuNameList;
    private List<GKRecyclerAdapter.GKItem> gkStickerItemRecycleList;
    private List<GKLittleBgRecyclerAdapter.GKLittleBgItem> gkLittleBgItemRecycleList;
    private List<GKCardRecyclerAdapter.GKCardItem> gkCardItemRecycleList;
    private GKLittleBgRecyclerAdapter recyclerLittleBgAdapter;
    private GKRecyclerAdapter recyclerAdapter;
    private GKCardRecyclerAdapter recyclerCardAdapter;

    private GKFragmentViewPagerAdapter fAdapter;
    /**
     * Pages of the view pager; initData creates exactly one, which is also kept as gkEditFragment.
     */
    private ArrayList<GuKaFragment> fragments;

    /**
     * Index into fragments of the page that card, sticker and picked-image edits go to; it is only
     * read in this class, so those edits reach page 0.
     */
    private int current = 0;

    /**
     * These request codes route gallery results in onActivityResult. The permission callbacks pass
     * SELECT_PIC_BG and MAKE_CHOOSE_PIC to selectFromGallery.
     */
    static final int SELECT_PIC_BG = 196;
    static final int MAKE_CHOOSE_PIC = 197;
    /**
     * Request code for MyPhotoPickActivity; its result, whatever the result code, reloads the
     * my-sticker grid.
     */
    private static final int MAKE_STICKER = 198;
    private Bitmap resultBitmap;
    private RelativeLayout loading_layout;

    /**
     * The same page as fragments.get(0); onResume sets a saved card bitmap as its background.
     */
    private GuKaFragment gkEditFragment;
    /**
     * Lets the save dialog's drop action finish the screen only when the dialog was opened by the
     * back button; it is reset after every drop.
     */
    private Boolean isBack=false;//是否点击了返回键

    /**
     * Both dialogs are created lazily by their getters and then reused, so each listener is
     * attached once.
     */
    private GkSaveDialog mGkSaveDialog;
    private GkInputNameDialog mGkInputDialog;

    private CameraSdkParameterInfo mCameraSdkParameterInfo = new CameraSdkParameterInfo();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.camerasdk_filter_image);

        // initView must come first, because initEvent and initData call methods on the views it
        // finds and would throw on null fields otherwise.
        initView();
        initEvent();
        initData();
    }
    private void initData() {
        stickerList = FilterUtils.getStickerList();

        fullBgImageNameList = FilterUtils.getFullBgNameList();
        gkLittleBgNameList = FilterUtils.getLittleBgNameList();
        // Starts with the colour variants of the "cardbg1" card; a click in cardRecyclerView swaps
        // in another card's list.
        gkCardNameList = FilterUtils.getCardColorList("cardbg1");
        gkMenuNameList = FilterUtils.getMenuNameList();
        gkStickerItemRecycleList = FilterUtils.getMyStickerListByMenu();
        gkLittleBgItemRecycleList = FilterUtils.getLittleBgList();
        gkCardItemRecycleList = FilterUtils.getCardList();

        LogUtil.wxz("initData---gkCardNameList===" + gkCardNameList.size());

        fragments = new ArrayList<GuKaFragment>();
        // The only page this screen uses; it is also kept as gkEditFragment so onResume can reach
        // it directly.
        GuKaFragment fragment = GuKaFragment.newInstance("name",false);
        gkEditFragment = fragment;
        fragments.add(fragment);

        LogUtil.wxz("initData---fragments===" + fragments.size());
        fAdapter = new GKFragmentViewPagerAdapter(getSupportFragmentManager(),
                mViewPager, fragments);
        mViewPager.setAdapter(fAdapter);
        mViewPager.setCurrentItem(0);
        // Keeps up to as many pages on each side of the current one alive as there are card
        // colours, so added pages are not torn down while off screen.
        mViewPager.setOffscreenPageLimit(gkCardNameList.size());


        eAdapter = new Filter_Effect_Adapter(FilterImageActivity.this, effect_list);
        sAdapter = new Filter_Sticker_Adapter(FilterImageActivity.this, stickerList);
        gkLittleBgAdapter = new GK_littleBg_Adapter(FilterImageActivity.this, gkLittleBgNameList);
        gkCardAdapter = new GK_card_Adapter(FilterImageActivity.this, gkCardNameList);
        gkMenuAdapter = new GK_menu_Adapter(FilterImageActivity.this, gkMenuNameList);

        littleBg_listview.setAdapter(gkLittleBgAdapter);
        card_listview.setAdapter(gkCardAdapter);
        sticker_menu_listview.setAdapter(gkMenuAdapter);

        //小背景recyclerview
        recyclerLittleBgAdapter=new GKLittleBgRecyclerAdapter(getBaseContext(),gkLittleBgItemRecycleList);
        // A four-column grid that reports it can scroll on both axes; the card and sticker grids
        // below use the same setup.
        littleBgRecyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(),4){
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        littleBgRecyclerView.setAdapter(recyclerLittleBgAdapter);
        // A tile title becomes a full-screen background name by replacing its first "suolue" with
        // "fullbg", e.g. "suolue3" becomes "fullbg3"; an empty title does nothing.
        recyclerLittleBgAdapter.setListener(title -> {
            String chooseName = title.replaceFirst("suolue","fullbg");
            LogUtil.wxz("点击背景回调--title===="+title+"----chooseName==="+chooseName);
            if(chooseName.length() > 0){
                // A name ending in "fullbg0" is the custom slot: the image view is shown and
                // storage read permission is requested. SelectBackgroundPermissionCallback then
                // opens the gallery with SELECT_PIC_BG, and onActivityResult fills the view.
                if(chooseName.endsWith("fullbg0")){
                    customBgImageView.setVisibility(View.VISIBLE);

                    LogUtil.wxz("点击自选背景===");
                    XXPermissions.with(this)
                            .permission(Permission.READ_EXTERNAL_STORAGE)
                            .request(new SelectBackgroundPermissionCallback(this));

                }else{
                    customBgImageView.setVisibility(View.GONE);
                    LogUtil.wxz("点击背景回调--跳转相册选择=else===");
                    // getIdentifier returns 0 when no drawable has that name, and
                    // setBackgroundResource(0) then clears the background.
                    int choose_id = getBaseContext().getResources().
                            getIdentifier(chooseName,"drawable",getBaseContext().getPackageName());
                    fullBgBottomLayout.setBackgroundResource(choose_id);
                }
            }

        });
        //卡片recyclerview
        recyclerCardAdapter=new GKCardRecyclerAdapter(getBaseContext(),gkCardItemRecycleList);
        cardRecyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(),4){
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        cardRecyclerView.setAdapter(recyclerCardAdapter);
        recyclerCardAdapter.setListener(title -> {
            LogUtil.wxz("点击卡片回调--title===="+title);
            if(title.length() > 0){
                // Sets the clicked card image on the current page, then loads that card's colour
                // variants into gkCardNameList and gkCardAdapter, so later card_listview clicks
                // index the new list.
                int choose_id = getBaseContext().getResources().
                        getIdentifier(title,"drawable",getBaseContext().getPackageName());
                GuKaFragment page = fragments.get(current);
                page.setBgImage(choose_id);
                ArrayList<String> colorList = FilterUtils.getCardColorList(title);
                gkCardNameList = colorList;
                gkCardAdapter.setList(colorList);

            }

        });

        //贴纸recyclerview
        recyclerAdapter = new GKRecyclerAdapter(getBaseContext(),gkStickerItemRecycleList);
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(getBaseContext(),4){
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }

            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        stickerRecyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setListener(title -> {
            LogUtil.wxz("点击贴纸回调--title===="+title);
            // Checked first: a title ending in "make_sticker" starts the permission, gallery and
            // MyPhotoPickActivity chain, whose MAKE_STICKER result reloads this grid.
            if (title.endsWith("make_sticker")) {
                XXPermissions.with(this)
                        .permission(Permission.READ_EXTERNAL_STORAGE)
                        .request(new MakeStickerPermissionCallback(this));


            } else if (title.contains("make_sticker_")) {

                // Titles containing "make_sticker_" are user-made stickers with no drawable, so 0
                // is passed as the id along with the title.
                GuKaFragment page = fragments.get(current);
                page.addSticker(0, title);
            } else {
                // Bundled stickers are resolved to a drawable id by name; an unknown name gives 0.
                int choose_id = getBaseContext().getResources().
                        getIdentifier(title,"drawable",getBaseContext().getPackageName());
                GuKaFragment page = fragments.get(current);
                page.addSticker(choose_id, title);
            }

        });


    }


    private void initView() {
        btn_back = findViewById(R.id.btnback);

        fullBgBottomLayout = findViewById(R.id.fullBgBottomLayout);
        customBgImageView = findViewById(R.id.customBgImageView);
        mFullBgFrameLayout = findViewById(R.id.fullBgFrameLayout);
        guKaContentLayout = findViewById(R.id.guKaContentLayout);

        recycler_container_layout = findViewById(R.id.recycler_container_layout);
        list_container_layout = findViewById(R.id.list_container_layout);
        list_card_layout = findViewById(R.id.list_card_layout);
        tucengtanchuangLayout = findViewById(R.id.tucengtanchuang);

        stickerRecyclerView = findViewById(R.id.stickerRecyclerView);

        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setBackgroundColor(Color.TRANSPARENT);

        tab1 = findViewById(R.id.tab1);
        tab2 = findViewById(R.id.tab2);
        tab3 = findViewById(R.id.tab3);
        btn_chexiao = findViewById(R.id.chexiao);
        btn_huanyuan = findViewById(R.id.huanyuan);
        btn_tuceng = findViewById(R.id.tuceng);
        btn_top = findViewById(R.id.btntop);
        btn_last = findViewById(R.id.btnlast);
        btn_next = findViewById(R.id.btnnext);
        btn_bottom = findViewById(R.id.btnbottom);
        btn_done = findViewById(R.id.btnDone);
        mSeekBar = findViewById(R.id.seekBar);

        littleBg_listview = findViewById(R.id.littleBg_listview);
        littleBgRecyclerView = findViewById(R.id.littleBgRecyclerView);
        card_listview = findViewById(R.id.card_listview);
        cardRecyclerView = findViewById(R.id.cardRecyclerView);
        sticker_menu_listview = findViewById(R.id.sticker_menu_listview);
        loading_layout = findViewById(R.id.loading);

    }

    private void initEvent() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Marks the save dialog as opened from back, so dropping the card finishes this
                // screen.
                isBack = true;
                // Creates the save dialog and its listener before the static show call, if they do
                // not exist yet.
                getGkSaveDialog();
                GkSaveDialog.show(FilterImageActivity.this);
                GuKaFragment fragment = fragments.get(current);
                // Sticker edit handles are hidden before drawing so they are left out of the
                // snapshot, which is taken here so a save from the dialog stores this layout.
                fragment.hideStickEditMode();

                // Full-size ARGB_8888 copy of guKaContentLayout at its laid-out size; createBitmap
                // throws if either size is 0, so the layout must already have been measured.
                AppConstant.resultbitmap = Bitmap.createBitmap(guKaContentLayout.getWidth(),
                        guKaContentLayout.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(AppConstant.resultbitmap);
                guKaContentLayout.draw(canvas);//绘制卡片内容布局上的图形


            }
        });

        btn_chexiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                LogUtil.wxz("点击撤销------");
                // Undo is sent to every page attached to its activity; pages not yet added are
                // skipped.
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i).isAdded()) {
                        fragments.get(i).stickerCheXiao();
                    }
                }

            }
        });
        btn_huanyuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                LogUtil.wxz("点击还原------");
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i).isAdded()) {
                        fragments.get(i).stickerHuanYuan();
                    }
                }

            }
        });
        btn_tuceng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Log.d("wxzlog", "点击btn_tuceng-----");
                // Toggles the layer panel between shown and gone.
                if (tucengtanchuangLayout.getVisibility() == View.VISIBLE){
                    tucengtanchuangLayout.setVisibility(View.GONE);
                }else{
                    tucengtanchuangLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        btn_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.d("wxzlog", "点击btn_top-----");
                // Each layer button sends its own keyword ("top", "last", "next" or "bottom") to
                // every added page.
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i).isAdded()) {
                        fragments.get(i).imageLayerMove("top");
                    }
                }
            }
        });

        btn_last.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.d("wxzlog", "点击btn_last-----");
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i).isAdded()) {
                        fragments.get(i).imageLayerMove("last");
                    }
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.d("wxzlog", "点击btn_next-----");
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i).isAdded()) {
                        fragments.get(i).imageLayerMove("next");
                    }
                }
            }
        });

        btn_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.d("wxzlog", "点击btn_bottom-----");
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i).isAdded()) {
                        fragments.get(i).imageLayerMove("bottom");
                    }
                }
            }
        });
        tab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Background tab: shows the background grid and its container, hides the card and
                // sticker panels, and marks tab1 as selected; tab2 and tab3 do the same for their
                // own panels.
                littleBg_listview.setVisibility(View.INVISIBLE);
                littleBgRecyclerView.setVisibility(View.VISIBLE);
                list_container_layout.setVisibility(View.VISIBLE);
                card_listview.setVisibility(View.INVISIBLE);
                list_card_layout.setVisibility(View.INVISIBLE);
                cardRecyclerView.setVisibility(View.INVISIBLE);
                recycler_container_layout.setVisibility(View.INVISIBLE);
                tab1.setBackgroundResource(R.mipmap.tabselect1);
                tab2.setBackgroundResource(R.mipmap.tab2);
                tab3.setBackgroundResource(R.mipmap.tab3);
            }
        });
        tab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                card_listview.setVisibility(View.VISIBLE);
                cardRecyclerView.setVisibility(View.VISIBLE);
                list_card_layout.setVisibility(View.VISIBLE);
                list_container_layout.setVisibility(View.INVISIBLE);
                littleBgRecyclerView.setVisibility(View.INVISIBLE);
                littleBg_listview.setVisibility(View.INVISIBLE);
                recycler_container_layout.setVisibility(View.INVISIBLE);
                tab2.setBackgroundResource(R.mipmap.tabselect2);
                tab1.setBackgroundResource(R.mipmap.tab1);
                tab3.setBackgroundResource(R.mipmap.tab3);
            }
        });
        tab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Log.d("wxzlog","tab_sticker开始------");
                list_container_layout.setVisibility(View.INVISIBLE);
                recycler_container_layout.setVisibility(View.VISIBLE);
                list_card_layout.setVisibility(View.INVISIBLE);
                card_listview.setVisibility(View.INVISIBLE);
                cardRecyclerView.setVisibility(View.INVISIBLE);
                littleBgRecyclerView.setVisibility(View.INVISIBLE);
                littleBg_listview.setVisibility(View.INVISIBLE);
                tab3.setBackgroundResource(R.mipmap.tabselect3);
                tab1.setBackgroundResource(R.mipmap.tab1);
                tab2.setBackgroundResource(R.mipmap.tab2);
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                // Takes the same snapshot as the back button before the ad and the name dialog
                // open, so the bitmap later saved under the entered name is this layout.
                GuKaFragment fragment = fragments.get(current);
                fragment.hideStickEditMode();
                AppConstant.resultbitmap = Bitmap.createBitmap(guKaContentLayout.getWidth(),
                        guKaContentLayout.getHeight(),
                        Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(AppConstant.resultbitmap);
                guKaContentLayout.draw(canvas);//绘制卡片内容布局上的图形

                ADInterstitialManager.getInstance().showInterstitial(FilterImageActivity.this, new AdData(), adShowListener);
                getGkInputDialog();
                GkInputNameDialog.show(FilterImageActivity.this);
                // 弹出输入框，延时后弹出键盘
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GkInputNameDialog dialog = mGkInputDialog;
                        EditText mEditTextName = dialog.mEditTextName;
                        mEditTextName.requestFocus();
                        InputMethodManager service = SystemServiceUtil.getInputMethodService();
                        service.showSoftInput(mEditTextName, InputMethodManager.SHOW_IMPLICIT);
                    }
                }, 200);

            }
        });

        littleBg_listview.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                gkLittleBgAdapter.setSelectItem(position);
                // The scroll offset comes from the tapped item's width. For position 3 with items
                // 100 px wide it is 2 * 100 - 25 = 175, which with equal widths leaves the
                // previous item and a quarter of the one before it in view.
                final int itemWidth = view.getWidth();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        littleBg_listview.scrollTo((position - 1) * itemWidth - itemWidth / 4);
                    }
                }, 200);

                Log.d("wxzlog", "选择背景-------arg2====" + position);
                // A position with no matching full-screen background name leaves the background as
                // it is.
                if (fullBgImageNameList.size() > position) {
                    String bgName = fullBgImageNameList.get(position);
                    int choose_id = getBaseContext().getResources().
                            getIdentifier(bgName, "drawable", getBaseContext().getPackageName());
                    fullBgBottomLayout.setBackgroundResource(choose_id);

                }


            }
        });

        card_listview.setOnItemClickListener(new HorizontalListView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                gkCardAdapter.setSelectItem(position);
                final int itemWidth = view.getWidth();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        card_listview.scrollTo((position - 1) * itemWidth - itemWidth / 4);
                    }
                }, 200);

                Log.d("wxzlog", "选择卡片-------arg2====" + position);
                // Reads gkCardNameList, which a click in cardRecyclerView may have replaced with
                // another card's colours; the chosen colour image replaces the current page's card
                // image.
                String bgName = gkCardNameList.get(position);

                int choose_id = getBaseContext().getResources().
                        getIdentifier(bgName,"drawable",getBaseContext().getPackageName());
                GuKaFragment fragment = fragments.get(current);
                fragment.setBgImage(choose_id);
            }
        });

        //贴纸区域菜单监听
        sticker_menu_listview.setOnItemClickListener(new HorizontalListView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gkMenuAdapter.setSelectItem(position);
                LogUtil.wxz("选择贴纸菜单----"+ position);
                // Menu item 0 is the user's own sticker set; any other position loads the bundled
                // stickers of that menu.
                if(position == 0){
                    LogUtil.wxz("点击我的-------");
                    gkStickerItemRecycleList = FilterUtils.getMyStickerListByMenu();
                }else{
                    gkStickerItemRecycleList = FilterUtils.getStickerListByMenu(position);
                }
                recyclerAdapter.setList(gkStickerItemRecycleList);

            }
        });

        // All three callbacks are empty, so moving the seek bar changes nothing here.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                                                @Override
                                                public void onStopTrackingTouch(SeekBar seekBar) {
                                                }

                                                @Override
                                                public void onStartTrackingTouch(SeekBar seekBar) {
                                                }

                                                @Override
                                                public void onProgressChanged(SeekBar seekBar,
                                                                              int progress, boolean fromUser) {
                                                }
                                            }

        );


    }

    @Override
    protected void onResume() {
        super.onResume();
        //接收从编辑页面传来的名称
        Intent intent = getIntent();
        // The name comes from the launching intent, which stays the same, so every resume reloads
        // the saved card bitmap onto gkEditFragment.
        String gkName = intent.getStringExtra("EditGkName");
        LogUtil.wxz("initData---获取传递来的待编辑名称===" + gkName);

        if (gkName != null) {
            // A worker thread waits 100 ms, then hands the work back to the UI thread, which reads
            // the bitmap stored under that name and sets it as the page background.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(100);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Bitmap guKaBitmap = CommonData.getInstance().getGuKaBitmap(gkName);
                            gkEditFragment.setBgBitmap(guKaBitmap);
                        }
                    });

                }
            }).start();

        }
    }

    /**
     * Creates the save dialog on the first call and returns the same instance afterwards. Saving
     * shows an interstitial ad and then the name dialog; dropping finishes the screen only when
     * back opened the dialog, and clears isBack either way.
     */
    public GkSaveDialog getGkSaveDialog() {
        if (mGkSaveDialog == null) {
            mGkSaveDialog = new GkSaveDialog();
            mGkSaveDialog.setOnListener(new GkSaveDialog.OnListener() {
                @Override
                public void onSaveGuKa() {
                    ADInterstitialManager.getInstance().showInterstitial(FilterImageActivity.this, new AdData(), adShowListener);
                    getGkInputDialog();
                    GkInputNameDialog.show(FilterImageActivity.this);
                }

                @Override
                public void onDropGuKa() {
                    if(isBack){
                        finish();
                    }
                    isBack = false;

                }
            });
        }
        return mGkSaveDialog;
    }

    /**
     * Creates the name dialog once. On confirm, the entered name, the current time and the
     * snapshot in AppConstant.resultbitmap are stored through CommonData, and then MyGuKaActivity
     * is opened; closing the dialog only logs.
     */
    public GkInputNameDialog getGkInputDialog() {
        if (mGkInputDialog == null) {
            mGkInputDialog = new GkInputNameDialog();
            mGkInputDialog.setOnListener(new GkInputNameDialog.OnListener() {
                @Override
                public void onSaveGuKa(String resultname) {
                    LogUtil.wxz("输入名称后点击确定-----------GkInputNameDialog==="+resultname);
                    AppConstant.resultname = resultname;
                    //获取系统当前时间，并记录下来
                    SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd  HH:mm:ss");
                    String gktime = format.format(new Date());
                    LogUtil.wxz("onSaveGuKa-----gktime====" + gktime);
                    AppConstant.resulttime = gktime;
                    CommonData.getInstance().setGuKaTimeTxt(resultname,gktime);
                    CommonData.getInstance().setGuKaBitmap(resultname,AppConstant.resultbitmap);
                    //保存卡片名称为串，以"-"连接
                    String gkNameList = CommonData.getInstance().getGuKaNameListTxt();
                    // Names are kept as one string joined by "-": a stored "a-b" plus the name "c"
                    // becomes "a-b-c", and an empty stored string gives "-c".
                    gkNameList = gkNameList + "-" + resultname;
                    CommonData.getInstance().setGuKaNameListTxt(gkNameList);

                    //跳转我的卡片
                    Intent myguka_intent = new Intent(getBaseContext(),MyGuKaActivity.class);
                    startActivity(myguka_intent);

                    ADInterstitialManager.getInstance().showInterstitial(FilterImageActivity.this, new AdData(), adShowListener);

                }

                @Override
                public void onCloseGuKa() {
                    LogUtil.wxz("点击关闭-----------GkInputNameDialog");
                }
            });
        }
        return mGkInputDialog;
    }


    /**
     * Shows the loading layout and, 3000 ms later on the main thread, asks each added page to
     * produce its card image.
     */
    private void complate() {

        loading_layout.setVisibility(View.VISIBLE);
        complate_runnable(3000);// 延时3s

    }

    private void complate_runnable(long delayMillis) {
        Log.d("wxzlog", "complate_runnable开始------");
        Runnable task = new Runnable() {
            public void run() {
                Log.d("wxzlog", "complate_runnable调runnable------");

                ArrayList<Bitmap> al = new ArrayList<Bitmap>();
                // The loading layout is hidden once the first added page is handled; later pages
                // repeat the same call.
                for (int i = 0; i < gkCardNameList.size(); i++) {
                    if (fragments.get(i).isAdded()) {
                        Log.d("wxzlog", "complate_runnable调getGuKaImage------");
                        GuKaFragment fragment = fragments.get(i);
                        fragment.getGuKaImage();
                        loading_layout.setVisibility(View.GONE);
                    }
                }
            }
        };
        new Handler().postDelayed(task, delayMillis);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result codes 10001 and 10000 are checked before any request code, so they win whatever
        // request produced them. 10001 calls setBitMap on the current page, and 10000 adds the
        // sticker image carried in the "info" extra with id 0.
        if (resultCode == 10001) {
            GuKaFragment fragment = fragments.get(current);
            fragment.setBitMap();

        } else if (resultCode == 10000) {
            if (data != null) {
                Filter_Sticker_Info info = (Filter_Sticker_Info) data.getSerializableExtra("info");
                GuKaFragment fragment = fragments.get(current);
                fragment.addSticker(0, info.getImage());
            }

        }else if(requestCode == SELECT_PIC_BG){
            if(resultCode == Activity.RESULT_OK){
                //设置自选背景---从相册中查找照片
                try {
                    //获取选中图片的路径
                    Uri selectedImage = data.getData();

                    // The file path is read from the MediaStore DATA column of the picked image,
                    // and try-with-resources closes the cursor. A null intent or an empty cursor
                    // throws, which the catch logs, leaving the custom background as it was.
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};

                    String picturePath;
                    try (Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null)) {
                        c.moveToFirst();

                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        picturePath = c.getString(columnIndex);
                    }
                    LogUtil.wxz("picturePath====" + picturePath);
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);

                    customBgImageView.setVisibility(View.VISIBLE);
                    customBgImageView.setImageBitmap(bitmap);
                    // The picked photo fills customBgImageView, and the layout behind it is
                    // painted white in place of any earlier background drawable.
                    fullBgBottomLayout.setBackgroundColor(Color.parseColor("#ffffff"));


                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.wxz("出现异常---从相册选择照片不裁切----"+e.getLocalizedMessage());
                }


            }

        }else if(requestCode == MAKE_CHOOSE_PIC){
            if(resultCode == Activity.RESULT_OK){
                //制作贴纸之前---从相册中查找照片
                try {
                    //获取选中图片的路径
                    Uri selectedImage = data.getData();

                    // Same path lookup as for the background, but here the path goes to
                    // MyPhotoPickActivity under "selectPicturePath", and that result comes back as
                    // MAKE_STICKER.
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};

                    String picturePath;
                    try (Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null)) {
                        c.moveToFirst();

                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        picturePath = c.getString(columnIndex);
                    }
                    LogUtil.wxz("picturePath====" + picturePath);
                    Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
                    //进入制作页面
                            Intent intent = new Intent(getBaseContext(), MyPhotoPickActivity.class);
                            intent.putExtra("selectPicturePath",picturePath);
                            startActivityForResult(intent,MAKE_STICKER);


                }catch (Exception e){
                    e.printStackTrace();
                    LogUtil.wxz("出现异常--制作贴纸之前--从相册选择照片不裁切----"+e.getLocalizedMessage());
                }


            }
        }else if(requestCode == MAKE_STICKER){
            //更新贴纸list
            gkStickerItemRecycleList = FilterUtils.getMyStickerListByMenu();
            // Runs for any result code, including a cancel, so the my-sticker grid shows the
            // stored list as it now stands.
            LogUtil.wxz("回调更新贴纸-------总数===" + gkStickerItemRecycleList.size());
            recyclerAdapter.setList(gkStickerItemRecycleList);
            recyclerAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Only adShow does work: it records the current time in CommonData as the latest interstitial
     * show time; the other callbacks are empty.
     */
    private final XSAdSdk.OnAdShowListner adShowListener = new XSAdSdk.OnAdShowListner() {
        @Override
        public void adShow(AdData adData) {
            long showTime = System.currentTimeMillis();
            CommonData.getInstance().setLatestADInterstitialShowTime(showTime);
        }

        @Override
        public void onClose() {

        }

        @Override
        public void reward(boolean flag, AdData adData) {

        }

        @Override
        public void error(String s, AdData adData) {

        }

        @Override
        public void timeout(AdData adData) {

        }

        @Override
        public void startPlay(AdData adData) {

        }
    };

    //从相册中选择图片
    final void selectFromGallery(int whichPic)
    {
        // Opens a picker for any image type. The given code returns in onActivityResult as
        // requestCode: SELECT_PIC_BG sets a custom background, and MAKE_CHOOSE_PIC starts the
        // sticker maker.
        Intent picImage = new Intent();
        picImage.setAction(Intent.ACTION_PICK);
        picImage.setType("image/*");
        startActivityForResult(picImage,whichPic);
    }

    public static Drawable getDrawbleFormBitmap(Context context, Bitmap bitmapOrg) {
        // Passing the context's resources makes the drawable scale the bitmap for that display's
        // density.
        return new BitmapDrawable(context.getResources(), bitmapOrg);
    }

    @Override
    protected int getLayoutId() {
        // The same layout that onCreate passes to setContentView.
        return R.layout.camerasdk_filter_image;
    }
}
