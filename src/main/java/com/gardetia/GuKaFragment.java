/*
 * Builds a card editor page: a background image, name and time labels, and a frame layout in which
 * sticker views are stacked. A sticker's bitmap comes from a drawable id, from CommonData for
 * "make_sticker_" paths, or from a download on a worker thread that hands the bitmap to the
 * handler for display. Each sticker is appended to sticklist as well as to mStickerLayout, and
 * layer moves keep the two in the same order. Undo and redo hide and show stickers by their index
 * in that list. Adding, copying or tapping a sticker first clears edit mode on every sticker and
 * then sets it on that one.
 */
package com.gardetia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.welrotec.common.data.CommonData;
import com.valvavo.android.answer.AppConstant;
import com.valvavo.android.answer.base.BaseFragment;
import com.valvavo.android.answer.utils.LogUtil;
import com.whlf.bdgk.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Holds a card's background image, its name and time labels, and the stickers layered on it.
 */
public class GuKaFragment extends BaseFragment {
    /**
     * Public and bound by GuKaFragment_ViewBinding, which sets it back to null on unbind.
     */
    @BindView(R.id.stickerBg)
    public ImageView stickerBg;
    /**
     * Layer order, bottom first: new stickers are appended, so the last entry is drawn on top, and
     * its indexes are the ones undo, redo and imageLayerMove use.
     */
    public ArrayList<HSuperImageView> sticklist =new ArrayList<>();
    @BindView(R.id.stickerLayout)
    FrameLayout mStickerLayout;
    @BindView(R.id.nameTextV)
    TextView mNameTextV;
    @BindView(R.id.timeTextV)
    TextView mTimeTextV;
    private String mPath;
    private boolean mFlag=false;
    private Context mContext;
    private View mView;
    /**
     * Count of stickers hidden by undo, taken from the front of sticklist; undo hides the sticker
     * at this index and then increments it, and redo decrements it and then shows that sticker.
     */
    private int currentHiddenIndex=0;
    /**
     * Starts at -1 so the first sticker is created with 0; add and copy increment it and delete
     * decrements it.
     */
    private int sticknum=-1;


    /**
     * Same as newInstance with a null path and a false flag.
     */
    public static GuKaFragment getInstance() {
        return newInstance(null, false);
    }

    /**
     * The values go into the arguments bundle under "path" and "flag", and onCreate reads them
     * back with the same keys.
     */
    public static GuKaFragment newInstance(String pathStr, boolean flag) {
        GuKaFragment guKaFragment = new GuKaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", pathStr);
        bundle.putBoolean("flag", flag);
        guKaFragment.setArguments(bundle);
        return guKaFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the fragment to have been built by newInstance or getInstance, because
        // getArguments() must return the bundle set there.
        mPath = getArguments().getString("path");
        mFlag=getArguments().getBoolean("flag");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        // initEvent dereferences mStickerLayout, so the view binding must already be in place at
        // this point.
        initEvent();
        Log.d("wxzlog", "EffectFragment------onActivityCreated开始------");
    }

    @Override
    protected int getLayout() {
        return R.layout.guka_item_viewpage;
    }

    public void setGKNameAndTime(String name,String time){
        // Both strings must be non-null and non-empty; for example name "A" with time "" only logs
        // and leaves both labels unchanged.
        if (name.length()>0 && time.length()>0){
            mNameTextV.setText(name);
            mTimeTextV.setText(time);
        }else {
            LogUtil.wxz("错误--setGKNameAndTime----name=="+name+"-----time=="+time);
        }
    }

    /**
     * 设置背景图片-传入bitmap
     */
    public void setBgBitmap(Bitmap camerBitmap){
        Log.d("wxzlog", "setBgBitmap设置卡片");
        // stickerBg is null before binding or after unbind, and then the call only logs.
        if (null != stickerBg){
            stickerBg.setImageBitmap(camerBitmap);
        }else {
            Log.d("wxzlog", "错误---setBgBitmap为空---setBgBitmap设置卡片");
        }

    }

    /**
     * 设置背景图片-传入本地图片资源ID
     */
    public void setBgImage(int resId){
        Log.d("wxzlog", "setBgImage设置卡片");
        if (null != stickerBg){
            // Sets the view's background rather than its image, so it is drawn behind any bitmap
            // given to setBgBitmap.
            stickerBg.setBackgroundResource(resId);
        }else {
            Log.d("wxzlog", "错误---stickerBg为空---setBgImage设置卡片");
        }

    }

    private void initEvent() {
        // A tap on the frame outside any sticker deselects every sticker.
        mStickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("mStickerLayout点击----------所有贴纸取消选中");
                hideStickEditMode();
            }
        });
    }




    /**
     * 把主图交给setSourceBitmap
     */
    public void setBitMap(){
        // Passes the static AppConstant.bitmap to setSourceBitmap, which only reads its width and
        // height.
        setSourceBitmap(AppConstant.bitmap);
    }

    /**
     * 往贴纸框里加贴纸
     * 本地贴纸传drawable资源id(大于0)，自制贴纸(make_sticker_N)从CommonData取，否则按网络地址下载
     */
    public void addSticker(int drable,String pathurl) {
        // The id is advanced before the view is built, so each new sticker takes the next value of
        // sticknum.
        sticknum++;
        final HSuperImageView hSuperImageView=new HSuperImageView(getActivity(),sticknum);
        // The drawable id wins whenever it is positive; otherwise pathurl must be non-null, for
        // example addSticker(0, "make_sticker_3") takes the CommonData branch.
        if (drable>0){
            showSticker(BitmapFactory.decodeResource(getResources(), drable),hSuperImageView);
        }else if (pathurl.contains("make_sticker_")){
            showSticker(CommonData.getInstance().getGuKaBitmap(pathurl),hSuperImageView);
        }else {
            //网络贴纸
            downLoad(drable,pathurl,hSuperImageView);
        }
        // Appending to both sticklist and the layout puts the sticker on the top layer and keeps
        // list order and child order in step.
        sticklist.add(hSuperImageView);
        mStickerLayout.addView(hSuperImageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

    }


    /**
     * 复制贴纸
     */
    public void copySticker(HSuperImageView copyView) {
        sticknum++;
        final HSuperImageView hSuperImageView=new HSuperImageView(getActivity(),sticknum);
        // The copy reuses the source's bitmap and goes on top as the selected sticker.
        showCopySticker(copyView.mBitmap,hSuperImageView);
        sticklist.add(hSuperImageView);
        mStickerLayout.addView(hSuperImageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 复制贴纸图片显示
     */
    private void showCopySticker(Bitmap bitmap,HSuperImageView hSuperImageView) {
        if (bitmap != null) {
            hSuperImageView.initCopy( bitmap);
            eventStickerImage(hSuperImageView);
            // The new view is not in sticklist yet, so clearing edit mode here leaves it
            // untouched, and the next line makes it the only selected sticker.
            hideStickEditMode();
            hSuperImageView.setStickEditMode(true);
        } else {
            Toast.makeText(getActivity(), "加载贴纸失败呦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 贴纸图片显示
     */
    private void showSticker(Bitmap bitmap,HSuperImageView hSuperImageView) {
        if (bitmap != null) {
            hSuperImageView.init(bitmap);
            eventStickerImage(hSuperImageView);
            hideStickEditMode();
            hSuperImageView.setStickEditMode(true);
        } else {
            Toast.makeText(getActivity(), "加载贴纸失败嘿", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 贴纸点击编辑-复制-移动图层-删除事件
     */
    private void eventStickerImage(final HSuperImageView hSuperImageView) {

        // Codes: 1 deletes, 2 selects, 3 is ignored and 4 copies the sticker; the flag argument is
        // not read.
        hSuperImageView.setOnStickerListener(new HSuperImageView.OnStickerListener() {
                @Override
                public void onStickerModeChanged(int flag,int code,HSuperImageView sticker) {
                    if (1 == code) {
                        //删除当前贴纸
                        try {
                            // Deleting removes the sticker from both sticklist and the layout so
                            // their orders stay matched.
                            sticknum--;
                            sticklist.remove(sticker);
                            mStickerLayout.removeViewInLayout(sticker);
                            // removeViewInLayout does not request a layout itself, so a layout
                            // pass and a redraw are requested explicitly.
                            mStickerLayout.requestLayout();
                            mStickerLayout.invalidate();
                        }catch (Exception exception){
                            LogUtil.wxz("删除异常------"+exception.getLocalizedMessage());
                        }

                    } else if (2 == code) {
                        Log.d("wxzlog", "eventStickerImage---点击贴纸---flag==2");
                        // Clears every sticker and then selects the tapped one, so only one
                        // sticker stays in edit mode.
                        hideStickEditMode();
                        sticker.setStickEditMode(true);
                    }else if (3==code){
                        // 移动图层时不做处理
                    }else if (4==code){
                        copySticker(sticker);
                    }
                    else {
                        Log.d("wxzlog", "eventStickerImage---else" );
                    }
                }
            });
    }

    /**
     * Each sticker is invalidated so that its edit-mode drawing is refreshed.
     */
    public void hideStickEditMode() {
        for (int i = 0; i < sticklist.size(); i++) {
            sticklist.get(i).setStickEditMode(false);
            sticklist.get(i).invalidate();
        }
    }

    /**
     * 撤销
     */
    public void stickerCheXiao(){
        LogUtil.wxz("stickerCheXiao开始-----currentHiddenIndex===="+currentHiddenIndex);
        int stickcount=sticklist.size();
        // Stickers are hidden from the bottom layer up; with 3 stickers, three calls hide indexes
        // 0, 1 and 2 and leave the index at 3, and a fourth call decrements and then increments
        // it, leaving 3.
        if (stickcount>currentHiddenIndex){
            HSuperImageView hSuperImageView=sticklist.get(currentHiddenIndex);
            LogUtil.wxz("stickerCheXiao-----currentHiddenIndex===="+currentHiddenIndex);
            hSuperImageView.setVisibility(View.GONE);
        }else {
            currentHiddenIndex--;// 已全部撤销，计数不变
        }
        currentHiddenIndex++;
    }

    /**
     * 还原
     */
    public void stickerHuanYuan(){
        LogUtil.wxz("stickerHuanYuan开始-----currentHiddenIndex===="+currentHiddenIndex);
        int stickcount=sticklist.size();
        // With the index at 3, redo moves it to 2 and shows sticker 2; at 0 it drops to -1, fails
        // the check and is reset to 0.
        currentHiddenIndex--;// 最后撤销的贴纸
        if (stickcount>currentHiddenIndex&&currentHiddenIndex>=0){
            HSuperImageView hSuperImageView=sticklist.get(currentHiddenIndex);
            LogUtil.wxz("stickerHuanYuan-----currentHiddenIndex===="+currentHiddenIndex);
            hSuperImageView.setVisibility(View.VISIBLE);
        }else {
            currentHiddenIndex=0;
        }
    }


    /**
     * 移动图层 往上往下
     */
    public void imageLayerMove(String action){
        // Acts only on the first sticker in edit mode and does nothing if none is selected; the
        // action is matched by its prefix.
        HSuperImageView hSuperImageView;
        Log.d("wxzlog","imageLayerMove------");
        try {
            for (int i=0;i<sticklist.size();i++){
                hSuperImageView=sticklist.get(i);
                Log.d("wxzlog","imageLayerMove---遍历贴纸编辑状态---i==="+i +"----getStickEditMode=="+hSuperImageView.getStickEditMode());
                if (hSuperImageView.getStickEditMode()){
                    if (action.startsWith("top")){
                        //置顶移动图层位置
                        mStickerLayout.removeViewInLayout(hSuperImageView);
                        mStickerLayout.addView(hSuperImageView);
                        sticklist.remove(hSuperImageView);
                        sticklist.add(hSuperImageView);
                    }else if (action.startsWith("bottom")){
                        //移动图层位置置底
                        mStickerLayout.removeViewInLayout(hSuperImageView);
                        // Index 0 is the first child drawn, so the sticker ends up beneath all the
                        // others.
                        mStickerLayout.addView(hSuperImageView,0);
                        sticklist.remove(hSuperImageView);
                        sticklist.add(0,hSuperImageView);
                    }else if (action.startsWith("last")){
                        //last往上移动图层
                        if (i<sticklist.size()-1){
                            mStickerLayout.removeViewInLayout(hSuperImageView);
                            mStickerLayout.addView(hSuperImageView,i+1);
                            Log.d("wxzlog","imageLayerMove-----i==="+i +"----移动到上一层==="+(i+1));
                            mStickerLayout.requestLayout();
                            mStickerLayout.invalidate();
                            //交换位置
                            sticklist.set(i,sticklist.get(i+1));
                            sticklist.set(i+1,hSuperImageView);
                        }else {
                            Log.d("wxzlog","imageLayerMove-----i==="+i +"----移动到上一层else中" );
                        }

                    }else if (action.startsWith("next")){
                        // Swaps one layer down and does nothing at index 0; for [a,b,c] with c
                        // selected, both become [a,c,b].
                        if (i>0){
                            //next往下移动图层
                            mStickerLayout.removeViewInLayout(hSuperImageView);
                            mStickerLayout.addView(hSuperImageView,i-1);
                            Log.d("wxzlog","imageLayerMove-----i==="+i +"----移动到下一层===" +(i-1));
                            mStickerLayout.requestLayout();
                            mStickerLayout.invalidate();
                            //交换位置
                            sticklist.set(i,sticklist.get(i-1));
                            sticklist.set(i-1,hSuperImageView);
                        }else {
                            Log.d("wxzlog","imageLayerMove-----i==="+i +"----移动到下一层else中" );
                        }
                    }
                    // Stops after the first selected sticker, because a sticker moved up to i+1
                    // would otherwise be reached again by the loop and moved a second time.
                    return;
                }
            }
        } catch (Exception e) {
            Log.d("wxzlog","imageLayerMove------发生异常===" + e.getLocalizedMessage());
            e.printStackTrace();
        }
    }

    public void getGuKaImage(){
        Log.d("wxzlog","getGuKaImage------" );
        // Takes the layout's current size, so it must run after layout; Bitmap.createBitmap throws
        // if the width or height is 0.
        Bitmap bitmap=Bitmap.createBitmap(mStickerLayout.getWidth(),mStickerLayout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas=new Canvas(bitmap);
        mStickerLayout.draw(canvas);

    }

    /**
     * 透明度设置
     */
    public static Bitmap getTransparentBitmap(Bitmap bitmap, int tranlucent)
    {
        int[] pix = new int[bitmap.getWidth()*bitmap.getHeight()];
        bitmap.getPixels(pix, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int alpha;
        // tranlucent is a percentage from 0 to 100; for example 50 gives 50*255/100 = 127.
        alpha = tranlucent*255/100;
        for(int i = 0; i < pix.length; i++)
        {
            // Replaces every pixel's alpha and keeps its RGB, so the alpha already in the source
            // is discarded.
            pix[i] = (alpha << 24) | (pix[i]&0x00FFFFFF);
        }
        return Bitmap.createBitmap(pix, bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /**
     * 加载网络贴纸图片
     */
    protected final int GETSTICKER_SUCC = 0;
    protected final int DOWNLOADSTICKER_SUCC = 1;

    /**
     * Created without a Looper, so it runs on the thread that built the fragment, and showSticker
     * touches views there, not on the download thread.
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DOWNLOADSTICKER_SUCC:
                    // 贴纸下载结束
                    showSticker((Bitmap) msg.getData().getParcelable("bitmap"), (HSuperImageView) msg.obj);
                    break;
            }
        }
    };



    /**
     * The decoded bitmap travels in the message's data, null when the download fails; the view
     * travels in msg.obj.
     */
    private void downLoad(final int drable, final String path, final HSuperImageView hSuperImageView){
        new Thread() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    URL url = new URL(path);
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    try (InputStream is = conn.getInputStream()) {
                        bitmap = BitmapFactory.decodeStream(is);
                    } finally {
                        // Runs after the try-with-resources has closed the stream, so the
                        // connection is released whether or not decoding succeeds.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                }
                // The message is sent even when an exception left the bitmap null, so the caller
                // always gets a result for the view.
                Message msg = new Message();
                msg.what = DOWNLOADSTICKER_SUCC;
                msg.arg1 = drable;
                msg.obj = hSuperImageView;
                msg.getData().putParcelable("bitmap", bitmap);
                handler.sendMessage(msg);
            }
        }.start();
    }


    private void loadUrlImage() {
    }

    /**
     * A null source bitmap throws on the first line.
     */
    private void setSourceBitmap(Bitmap sourceBitmap) {
        int sourceWidth = sourceBitmap.getWidth();
        int sourceHeight = sourceBitmap.getHeight();
    }
}
