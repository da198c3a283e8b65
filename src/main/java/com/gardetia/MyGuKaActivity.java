/*
 * Lists the saved cards in a ViewPager and lets the user create, edit, copy, delete and export
 * them. updateGuKaLiat reads the names from CommonData as one "-" joined string and builds one
 * fragment per name. It also resets the adapter and sets nameCurrentChoose, which page swipes then
 * keep pointing at the visible card. After a copy or delete, the list is rebuilt. A background
 * thread then waits 100 ms and posts showMyGuKaList to the UI thread, which fills each fragment's
 * bitmap, name and time. When there are no cards, showMyGuKaList hides the action buttons. Saving
 * writes the selected card's bitmap to the shared Pictures collection through MediaStore.
 */
package com.gardetia;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.welrotec.common.data.CommonData;
import com.gardetia.adapter.GKFragmentViewPagerAdapter;
import com.valvavo.android.answer.base.BaseActivity;
import com.valvavo.android.answer.utils.LogUtil;
import com.whlf.bdgk.R;
import com.valrera.android.sdk.utils.SafeToast;

import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 我的咕卡预览界面
 * 相关联的布局文件：my_guka_activity_preview.xml
 */
public class MyGuKaActivity extends BaseActivity {

    private String title;
    /**
     * Index of the last page reported by onPageSelected; delete() hands it back to the caller as
     * the "position" result extra.
     */
    private int position;
    /**
     * Name of the card the edit, copy, delete and save actions work on. Each rebuild sets it to
     * the last name in the list, and each swipe sets it to the selected page's name. A rebuild
     * that finds no names leaves its previous value in place.
     */
    private String nameCurrentChoose;
    private GKFragmentViewPagerAdapter fAdapter;
    /**
     * Created lazily by getGkDeleteDialog and reused for every later delete click.
     */
    private GkDeleteDialog mGkDeleteDialog;
    private ViewPager mViewPager;
    private TextView nameTextV;
    private TextView timeTextV;
    private ImageView btnback;
    private ImageView btncreate;
    private ImageView btnedit;
    private ImageView btncopy;
    private ImageView btndelete;
    private ImageView btnsave;

    private ImageView guka_preview_imageView;
    private ArrayList<GuKaFragment> fragments; //GuKaFragment数组
    private ArrayList<Bitmap> bitmapArrayList;
    /**
     * Holds only non-empty names, in stored order. Index i here matches index i in fragments,
     * since both come from the same filtered list.
     */
    private  ArrayList<String> nameSavedList ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.my_guka_activity_preview);
        title = "我的咕卡";
        mViewPager = findViewById(R.id.viewpager);
        btnback = findViewById(R.id.btnback);
        btncreate = findViewById(R.id.btncreate);
        btnedit = findViewById(R.id.btnedit);
        btncopy = findViewById(R.id.btncopy);
        btndelete = findViewById(R.id.btndeleted);
        btnsave = findViewById(R.id.btnsave);
        nameTextV = findViewById(R.id.nameTextV);
        timeTextV = findViewById(R.id.timeTextV);
        guka_preview_imageView = findViewById(R.id.my_guka_preview_image);
        // The pager is built before the listeners are set. The fragments' bitmaps and labels are
        // filled in later, by the delayed showMyGuKaList call in onResume.
        updateGuKaLiat();
        initEvent();
    }


    /**
     * Builds the confirmation dialog once and wires its callback. Only onSaveGuKa acts: it deletes
     * the current card. onDropGuKa does nothing.
     */
    public GkDeleteDialog getGkDeleteDialog() {

        if (mGkDeleteDialog == null) {
            mGkDeleteDialog = new GkDeleteDialog();
            mGkDeleteDialog.setOnListener(new GkDeleteDialog.OnListener() {
                @Override
                public void onDropGuKa() {

                }

                @Override
                public void onSaveGuKa() {

                    // 删除
                            if (nameCurrentChoose != null) {
                                // A null or empty name means no card is selected, so only a toast
                                // and a log entry result.
                                if (nameCurrentChoose.length() > 0) {
                                    // 如果不为空，调用删除咕卡的接口
                                    CommonData.getInstance().deleteGuKaByName(nameCurrentChoose);
                                    // The list is rebuilt right after the delete so the pager
                                    // drops the removed card; the delayed refresh then fills the
                                    // new fragments.
                                    updateGuKaLiat();

                                    // The sleep runs off the UI thread so the UI is not blocked.
                                    // showMyGuKaList then runs on the UI thread about 100 ms
                                    // later, not at once.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SystemClock.sleep(100);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    showMyGuKaList();
                                                }
                                            });
                                        }
                                    }).start();

                                } else {
                                    showToast("请左右滑动选择要操作的咕卡");
                                    LogUtil.wxz("btndelete错误----nameCurrentChoose==" + nameCurrentChoose);
                                }
                            } else {
                                showToast("请左右滑动选择要操作的咕卡");
                                LogUtil.wxz("btncopy错误----为空nameCurrentChoose==" + nameCurrentChoose);
                            }
                }
            });


        }
        return mGkDeleteDialog;
    }


    /**
     * Rebuilds the name list, the fragments, the adapter and the page listener from storage.
     * Example: stored text "a-b" yields names [a, b], two fragments, the pager opened on page 1,
     * and nameCurrentChoose set to "b".
     */
    private void updateGuKaLiat() {
        // 获取全部存储的咕卡记录
        String nameListItem = CommonData.getInstance().getGuKaNameListTxt();
        // 名字列表的拼装字符串，以"-"分隔
        String nameList[] = nameListItem.split("-");
        // 重新创建新的nameSavedList
        nameSavedList = new ArrayList<>();
        // Empty pieces are skipped, such as the middle one in "a--b" or the single piece from an
        // empty stored string. So an empty store gives an empty list and no pages.
        for (int i = 0; i < nameList.length; i++) {
            // 将每个nameFullItem插入到nameSavedList中
            String nameFullItem = nameList[i];
            LogUtil.wxz("MyGuKaActivity----nameFullItem===" + nameFullItem);
            if (nameFullItem.length() > 0) {
                if (nameSavedList != null) {
                    nameSavedList.add(nameFullItem);
                } else {
                    LogUtil.wxz("MyGuKaActivity----错误--nameSavedList为空===" + nameSavedList);
                }
            }
        }

        // 保存gkFragment对象
        fragments = new ArrayList<>();


        for (int i = 0; i < nameSavedList.size(); i++) {
            // 取出每个nameSavedList每个元素
            String nam = nameSavedList.get(i);
            LogUtil.wxz("initData遍历-----nam===" + nam);

            if (nam.length() > 0) {
                // 遍历到最后一个元素时，将nam保存到nameCurrentChoose
                if (i == nameSavedList.size() - 1) {
                    // Only the last name is kept, matching the page the pager opens on below. With
                    // an empty list this line never runs.
                    nameCurrentChoose = nam;
                }

                GuKaFragment guKaFragment = GuKaFragment.newInstance(nam, false);
                fragments.add(guKaFragment);
                // 设置GuKaFragment图片
                Bitmap bitmapItem = CommonData.getInstance().getGuKaBitmap(nam);
                // A card whose bitmap is missing still gets a page, just without a background.
                if (bitmapItem != null) {
                    guKaFragment.setBgBitmap(bitmapItem);
                } else {
                    LogUtil.wxz("错误---bitmapItem为空--name==" + nam);
                }
            } else {
                LogUtil.wxz("错误---名字长度为0--name==" + nam);
            }
        }

        LogUtil.wxz("更新fAdapter和mViewPager---fragments==" + fragments.size() + "---nameSavedList===" + nameSavedList.size());

        // 更新fAdapter和mViewPager
        fAdapter = new GKFragmentViewPagerAdapter(getSupportFragmentManager(), mViewPager, fragments);
        // Each rebuild installs a new adapter over the fresh fragments; setCurrentItem then opens
        // the last page, index size - 1.
        mViewPager.setAdapter(fAdapter);
        //设置最后一次保存了的咕卡
        mViewPager.setCurrentItem(fragments.size() - 1);

        // Keeping as many offscreen pages as there are names retains every card's fragment while
        // swiping, so none has to be recreated.
        mViewPager.setOffscreenPageLimit(nameSavedList.size());

        // 用于接收viewPager页数获得当前滑动的页数时调用。
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The size check guards the lookup so an index past the end of the name list
                // cannot throw.
                MyGuKaActivity.this.position = position;
                if (nameSavedList.size() > position) {
                    nameCurrentChoose = nameSavedList.get(position);
                    LogUtil.wxz("onPageSelected-----nameCurrentChoose===" + nameCurrentChoose);
                } else {
                    LogUtil.wxz("onPageSelected-----错误数组越界----position==" + position + "-----nameSavedList===" + nameSavedList.size());
                }
                mViewPager.setCurrentItem(position); // 选择当前的item的值
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The delay and UI-thread post match the copy and delete paths. Only the fragments already
        // built are refreshed; the name list is not reread here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SystemClock.sleep(100);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showMyGuKaList();
                    }
                });
            }
        }).start();
    }

    /**
     * Reloads each card's bitmap, name and time from CommonData into the fragment at the same
     * index, then shows or hides the edit, copy, delete and save buttons. Example: names [a, b]
     * with a bitmap only for "a" update fragment 0, leave fragment 1 unchanged, and keep the
     * buttons visible.
     */
    public void showMyGuKaList() {


        // This local flag shares its name with the showToast method. The call at the end still
        // reaches the method, because Java keeps variable and method names apart.
        Boolean showToast = false;
        if (nameSavedList != null) {

            if (nameSavedList.size() > 0) {

                for (int i = 0; i < nameSavedList.size(); i++) {
                    String nam = nameSavedList.get(i);
                    if (nam.length() > 0) {
                        GuKaFragment guKaFragment = fragments.get(i); // 获取fragment对象
                        if (guKaFragment != null) {
                            Bitmap bitmapItem = CommonData.getInstance().getGuKaBitmap(nam);
                            if (bitmapItem != null) {
                                guKaFragment.setBgBitmap(bitmapItem);
                                // Name and time are set only when the bitmap exists, so a card
                                // without a bitmap keeps its old labels.
                                guKaFragment.setGKNameAndTime(nam, CommonData.getInstance().getGuKaTimeTxt(nam));
                                LogUtil.wxz("onResume---viewpager---onResume添加--bitmapItem");
                            } else {
                                LogUtil.wxz("onResume错误---viewpager---bitmapItem为空--name==" + nam);
                            }

                        } else {
                            LogUtil.wxz("onResume错误---viewpager---名字长度为0--name==" + nam);
                        }
                    }
                }

            } else {
                LogUtil.wxz("onResume-----nameSavedList==" + nameSavedList.size());
                showToast = true;
            }

        } else {
            showToast = true;
        }

        // The buttons are hidden and a toast is shown when the list is null or empty; otherwise
        // all four buttons are made visible.
        if (showToast) {
            btnedit.setVisibility(View.GONE);
            btncopy.setVisibility(View.GONE);
            btndelete.setVisibility(View.GONE);
            btnsave.setVisibility(View.GONE);

            showToast("空空如也，快去开始咕卡保存吧！");
        } else {
            btnedit.setVisibility(View.VISIBLE);
            btncopy.setVisibility(View.VISIBLE);
            btndelete.setVisibility(View.VISIBLE);
            btnsave.setVisibility(View.VISIBLE);
        }

    }

    private void initEvent() {
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 新建
        btncreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("点击新建----跳到FilterImageActivity");
                Intent intent = new Intent(getBaseContext(), FilterImageActivity.class);
                startActivity(intent);
            }
        });

        // 编辑
        btnedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("点击编辑----跳到FilterImageActivity");
                Intent intent = new Intent(getBaseContext(), FilterImageActivity.class);
                // putExtra(name ,value)
                intent.putExtra("EditGkName", nameCurrentChoose);
                startActivity(intent);
            }
        });

        // copy
        btncopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameCurrentChoose != null) {
                    if (nameCurrentChoose.length() > 0) {
                        // 如果不为空，调用copy咕卡的接口
                        CommonData.getInstance().copyGuKaByName(nameCurrentChoose);
                        updateGuKaLiat();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                SystemClock.sleep(100);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        showMyGuKaList();
                                    }
                                });
                            }
                        }).start();

                    } else {
                        showToast("请左右滑动选择要操作的咕卡");
                        LogUtil.wxz("btncopy错误----nameCurrentChoose==" + nameCurrentChoose);
                    }
                } else {
                    showToast("请左右滑动选择要操作的咕卡");
                    LogUtil.wxz("btncopy错误----为空nameCurrentChoose==" + nameCurrentChoose);
                }
            }
        });

        // 删除
        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called first so the listener is attached; the dialog itself is shown through the
                // class-level show call with this activity.
                getGkDeleteDialog();
                GkDeleteDialog.show(MyGuKaActivity.this);

            }
        });

        btnsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameCurrentChoose != null) {
                    if (nameCurrentChoose.length() > 0) {
                        // 如果不为空，取出咕卡图片保存到相册
                        Bitmap bitmap = CommonData.getInstance().getGuKaBitmap(nameCurrentChoose);
                        if (bitmap != null) {
                            saveBitmap(getBaseContext(), bitmap);
                        } else {
                            LogUtil.wxz("saveBitmap错误----" + bitmap);
                        }
                    } else {
                        showToast("请左右滑动选择要操作的咕卡");
                        LogUtil.wxz("btnsave错误----nameCurrentChoose==" + nameCurrentChoose);
                    }
                } else {
                    showToast("请左右滑动选择要操作的咕卡");
                    LogUtil.wxz("btnsave错误----为空nameCurrentChoose==" + nameCurrentChoose);
                }
            }
        });
    }

    /**
     * Posts to the UI thread, so callers on any thread can use it; msg is captured by the
     * anonymous Runnable.
     */
    private void showToast(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SafeToast.show(getApplicationContext(), msg, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_guka_activity_preview;
    }

    /**
     * Returns the current page index under "position" with RESULT_OK and closes. The result only
     * reaches a caller that started this screen for a result.
     */
    public void delete() {
        Intent intent = new Intent();
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示我的咕卡
     *
     * @param gukaBitmap 显示bitmap
     */
    public void showGukaImage(Bitmap gukaBitmap) {

        LogUtil.wxz("showGukaImage------gukaBitmap===");
        // Any exception here, including one from an unset view, is logged and not rethrown.
        try {
            // The bitmap goes to the separate preview ImageView, not to a pager fragment.
            guka_preview_imageView.setImageBitmap(gukaBitmap);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("wxzlog", "showGukaImage异常===" + e.toString());
        }
    }

    /**
     * Inserts a new MediaStore image row, then writes the bitmap into it as PNG and reports the
     * outcome by toast. The row's name is the current millisecond time plus a fixed suffix, for
     * example "123code.png", and its path is under the Pictures directory.
     */
    public void saveBitmap(Context context, Bitmap gukaBitmap) {

        try {
            ContentValues values = new ContentValues();
            String nameStr = System.currentTimeMillis() + "code.png";
            LogUtil.wxz("saveBitmap------图片保存的nameStr===" + nameStr);
            values.put(MediaStore.Images.Media.DISPLAY_NAME, nameStr);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            // RELATIVE_PATH is a MediaStore column that exists from Android 10 on.
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            LogUtil.wxz("saveBitmap------图片保存的Environment.DIRECTORY_PICTURES===" + Environment.DIRECTORY_PICTURES + "----RELATIVE_PATH===" + MediaStore.Images.Media.RELATIVE_PATH);
            Uri saveUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null or empty URI means the row could not be created, so nothing is written.
            if (saveUri == null || TextUtils.isEmpty(saveUri.toString())) {
                Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show();
                return;
            } else {
                LogUtil.wxz("saveBitmap------图片保存的saveUri===" + saveUri);
                // try-with-resources closes the stream whether or not compress succeeds. The
                // quality value 100 has no effect for PNG, which is lossless.
                try (OutputStream fos = getContentResolver().openOutputStream(saveUri)) {
                    if (gukaBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                        Toast.makeText(this, "保存到相册成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "保存失败！", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception e) {
            // Any failure in insert, open or write is only printed; no toast is shown in that
            // case.
            e.printStackTrace();
        }
    }


}
