/*
 * Lets the user trace a freehand outline over a chosen picture and cuts the enclosed region out as
 * a new bitmap. onResume decodes the picture whose path arrives in the "selectPicturePath" extra
 * and stretches it behind the drawing board, and each finger lift rebuilds the cut-out from the
 * board's path and shows it in the preview. The done button stores the cut-out through CommonData
 * under a name built from an incremented counter and returns RESULT_OK. The other methods launch
 * gallery, camera and system-crop activities and handle their results in onActivityResult, which
 * reads back from the same imageUri and mTmpFile the launch set up.
 */
package com.gardetia;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrotec.common.data.CommonData;
import com.welrotec.common.utils.AppUtils;
import com.valvavo.android.answer.base.BaseActivity;
import com.valvavo.android.answer.utils.LogUtil;
import com.whlf.bdgk.R;
import com.valrera.android.sdk.utils.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPhotoPickActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult switches on, so each must stay distinct.
     */
    private static final int SELECT_PIC = 123;
    private static final int TAKE_PIC = 124;
    private static final int CROP_PIC = 125;
    private static final int SELECT_ORIGINAL_PIC = 126;//从相册选择原图
    private static final int TAKE_ORIGINAL_PIC = 127;//从拍照选择原图
    private ImageView imgShow;

    /**
     * Content URI of mTmpFile, passed as EXTRA_OUTPUT to camera and crop activities;
     * onActivityResult reads their results back from it, so it must still name the file of the
     * latest launch.
     */
    private Uri imageUri;

    private File mTmpFile;

    private DrawingView drawingView;
    private RelativeLayout showBgLayout;

    private TextView btnPai, btnPaiCai, btnXuanCai, btnDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camerasdk_activity_pick);

        // Created here so imageUri is valid before any camera or crop request is started.
        mTmpFile = GkFileUtils.createTmpFile(getBaseContext());

        // The authority is the package name plus ".fileprovider", built the same way in
        // selectFromTake and cropFromTake.
        String providerPkg = AppUtils.getAppPackageName(this)+".fileprovider";
        LogUtil.wxz("onCreate---providerPkg==="+providerPkg);

        imageUri = FileProvider.getUriForFile(this, providerPkg, mTmpFile);

        showBgLayout = findViewById(R.id.showBgLayout);

        imgShow = findViewById(R.id.imgShow);

        imgShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //手绘视图
        drawingView = findViewById(R.id.drawingView);
        // Returning false lets each event go on to drawingView's own touch handling, so strokes
        // still draw; this listener only acts on ACTION_UP.
        drawingView.setOnTouchListener((v, event) -> {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP) {
                //最終的bitmap图
                try {
                    // If no picture has been decoded yet, bitmapSelect is null, the exception
                    // lands in the catch below and the preview is left unchanged.
                    int bW = bitmapSelect.getWidth();
                    int bH = bitmapSelect.getHeight();
                    int sW = showBgLayout.getWidth();
                    int sH = showBgLayout.getHeight();

                    LogUtil.wxz("bW==" +bW+"--bH=="+bH  + "+sW==" +sW+"---sH=="+sH);

                    // When the picture is bigger than the layout in both width and height, the
                    // layout's rendered content is snapshotted at layout size and clipped instead.
                    // For example, a 4000x3000 picture in a 1080x1500 layout gives a 1080x1500
                    // snapshot. Otherwise the path is scaled from the board, which the picture is
                    // stretched over, to the picture's pixels.
                    if( bW>sW && bH>sH ){
                        //图片大于父布局时，截取父布局的绘制内容
                        Bitmap bg = Bitmap.createBitmap(showBgLayout.getWidth(),
                                showBgLayout.getHeight(), Bitmap.Config.ARGB_8888);

                        // showBgLayout.draw renders the layout and its children at on-screen size
                        // into bg, so the board's path coordinates already match bg's pixels and
                        // need no scaling.
                        Canvas canvas = new Canvas(bg);
                        showBgLayout.draw(canvas);

                        bitmapDrawing = cropImage(bg, drawingView.getDrawingPath());
                    }else{
                        Path path = new Path();
                        Matrix matrix = new Matrix();
                        // Maps board coordinates to picture pixels: an 800x600 picture on a
                        // 400x300 board gives scale 2 on both axes, so a path point at (100, 50)
                        // becomes (200, 100).
                        matrix.setScale((float) bW / drawingView.getWidth(), (float) bH / drawingView.getHeight());
                        drawingView.getDrawingPath().transform(matrix, path);
                        bitmapDrawing = cropImage(bitmapSelect, path);
                    }

                    imgShow.setBackground(getDrawbleFormBitmap(this,bitmapDrawing));
                } catch (Exception e) {
                    LogUtil.wxz("drawingView异常===" +e.getLocalizedMessage());
                }
            }
            return false;
        });

        //返回按钮
        btnPai = findViewById(R.id.button_paizhao);
        btnPai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("点击返回---------");
                finish();
            }
        });
        btnPaiCai = findViewById(R.id.button_paicai);
        //对比按钮，切换手绘视图的显示
        btnXuanCai = findViewById(R.id.button_xuancai);
        btnXuanCai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.wxz("点击对比---------");
                drawingView.setVisibility(drawingView.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        //完成按钮
        btnDone = findViewById(R.id.button_complate);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // bitmapDrawing stays null until the first finger lift produces a cut-out; in that
                // case the activity finishes without calling setResult.
                if(bitmapDrawing != null){
                    // A stored counter of 2 gives the name "make_sticker_3" and saves 3, so each
                    // saved sticker gets a new name; the bitmap is stored before the counter is
                    // advanced.
                    int nextTimes = CommonData.getInstance().getMyMakeStickerTimes()+1;
                    String nameMake = "make_sticker_"+nextTimes;
                    LogUtil.wxz("点击完成----------保存贴纸nameMake=="+nameMake);
                    CommonData.getInstance().setGuKaBitmap(nameMake,bitmapDrawing);

                    CommonData.getInstance().setMyMakeStickerTimes(nextTimes);

                    Intent data = new Intent();
                    // The intent carries no extras; the caller learns only that a sticker was
                    // saved and reaches the bitmap through CommonData.
                    setResult(RESULT_OK,data);
                }else {
                    LogUtil.wxz("点击完成---------");
                }


                finish();
            }
        });
    }

    Bitmap bitmapCrop;
    /**
     * Latest cut-out, written on each finger lift and read by the done button and onResume.
     */
    Bitmap bitmapDrawing;
    /**
     * Full-resolution source picture that the cut-out is taken from.
     */
    Bitmap bitmapSelect;

    @Override
    protected void onResume() {
        super.onResume();
        // 设置绘板背景为传入的选中图片
        Intent intent = getIntent();
        // onResume also runs after each return from a launched activity, so this extra is read and
        // decoded again at that point.
        String selectPicturePath = intent.getStringExtra("selectPicturePath");
        LogUtil.wxz("initData---获取传递来的选择图片路径===" + selectPicturePath);

        if (selectPicturePath != null) {
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
            bitmapSelect = BitmapFactory.decodeFile(selectPicturePath);

            // On the first resume bitmapDrawing is still null and the drawable is empty; later
            // resumes bring back the last cut-out.
            imgShow.setBackground(getDrawbleFormBitmap(this,bitmapDrawing));// 设置ImageView背景为已抠出的图片
            // As a background the picture is stretched to the board's size, which is why the touch
            // handler scales the path by picture size over board size.
            drawingView.setBackground(getDrawbleFormBitmap(this, bitmapSelect));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.wxz("onActivityResult-----requestCode===" + requestCode+"----resultCode==="+resultCode);

        switch (requestCode) {
            case SELECT_PIC:
                if (resultCode != RESULT_OK) {
                    LogUtil.wxz("onActivityResult--从相册选择照片并裁切else---requestCode===" + requestCode+"----resultCode==="+resultCode);

                }
                break;
            case TAKE_PIC:
                if (resultCode == RESULT_OK) {
                    // The camera has written into imageUri; the crop activity reads that file and
                    // writes a 600x600 square back to the same URI.
                    cropImageUri(imageUri, 600, 600, CROP_PIC);
                }
                break;
            case TAKE_ORIGINAL_PIC:
                if (resultCode == RESULT_OK) {
                    String imgPath = imageUri.getPath();
                    LogUtil.wxz("拍取照片imgPath===="+imgPath);
                    imgShow.setImageURI(imageUri);
                    getAllFiles(imgPath,SUFFIX_IMG);
                }
                break;
            case CROP_PIC:
                if (resultCode == RESULT_OK) {
                    Bitmap bitmap = null;
                    // Reads the crop output from imageUri; try-with-resources closes the stream
                    // even when decoding throws.
                    try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                        bitmap = BitmapFactory.decodeStream(in);
                        imgShow.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case SELECT_ORIGINAL_PIC:
                if (resultCode == RESULT_OK) {
                    try {
                        // Resolves the picked content URI to a file path through the MediaStore
                        // DATA column; a null or empty cursor throws and is caught by the outer
                        // catch.
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        String picturePath;
                        try (Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null)) {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            picturePath = cursor.getString(columnIndex);
                        }
                        LogUtil.wxz("picturePath===="+picturePath);
                        //bitmap获取
                        bitmapSelect = BitmapFactory.decodeFile(picturePath);
                        imgShow.setImageBitmap(bitmapSelect);

                        // Density converts the drawable's pixel bounds to dp for the log line
                        // only.
                        float density = getBaseContext().getResources().getDisplayMetrics().density;
                        LogUtil.wxz("从相册选择照片后--结果视图--imgShow--width===" + (int) (imgShow.getDrawable().getBounds().width() / density) + "----height==" + (int) (imgShow.getDrawable().getBounds().height() / density));

                        // Puts the picked picture on the board as image content, in addition to
                        // the background set in onResume.
                        drawingView.setImageBitmap(bitmapSelect);

                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) drawingView.getLayoutParams();
                        LogUtil.wxz("从相册选择照片后--手绘视图--imgShow--drawingwidth===" + params.width + "----drawingheight==" + params.height);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.wxz("出现异常---从相册选择照片不裁切----"+ e.getLocalizedMessage());
                    }
                }
                    break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public static Drawable getDrawbleFormBitmap(Context context, Bitmap bitmapInput) {
        // Passing the context's resources lets the drawable use the screen density when sizing the
        // bitmap.
        return new BitmapDrawable(context.getResources(), bitmapInput);
    }

    /**
     * 调用系统裁剪，结果写回传入的uri
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        // Asks the system crop activity for a 1:1 crop scaled to outputX by outputY and written to
        // EXTRA_OUTPUT instead of being returned in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    public void cropPic(View view) {
        // Only imgShow's id opens the gallery; any other view id does nothing.
        switch (view.getId()) {
            case R.id.imgShow://从相册选择图片
                selectFromGallery();
                break;
        }
    }

    /**
     * 选择系统图片（原图）
     */
    public void selectFromGallery() {//原图
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, SELECT_ORIGINAL_PIC);
    }

    /**
     * Its result arrives as SELECT_PIC, which onActivityResult only logs when the result is not
     * RESULT_OK.
     */
    private void cropFromGallery() {//裁剪
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, SELECT_PIC);
    }

    private void selectFromTake() {//原图
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // A fresh temp file and URI are made on each launch, and imageUri is set before starting
        // so onActivityResult reads the same file the camera wrote.
        mTmpFile = GkFileUtils.createTmpFile(getBaseContext());
        String providerPkg = AppUtils.getAppPackageName(this)+".fileprovider";
        imageUri = FileProvider.getUriForFile(this, providerPkg, mTmpFile);
        LogUtil.wxz("cropFromTake---imageUri==="+imageUri.getPath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_ORIGINAL_PIC);
    }

    private void cropFromTake() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        mTmpFile = GkFileUtils.createTmpFile(getBaseContext());

        String providerPkg = AppUtils.getAppPackageName(this)+".fileprovider";
        imageUri = FileProvider.getUriForFile(this, providerPkg, mTmpFile);
        LogUtil.wxz("cropFromTake---imageUri==="+imageUri.getPath());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PIC);
    }

    private static final String SUFFIX_IMG = ".jpg";

    public JSONArray getAllFiles(String dirPath,String suffix_img_type){
        // parentPath is only written to the log; the listing below starts from mTmpFile's path.
        String parentPath = Environment.getExternalStorageDirectory().getAbsoluteFile()+dirPath;
        String fileFullPath = mTmpFile.getAbsolutePath();

        LogUtil.wxz("getAllFiles-----完整路径---fullPath==="+parentPath+"----fileFullPath=="+fileFullPath);

        File f = new File(fileFullPath);
        // Returns null when the path does not exist, and again below when listFiles returns null,
        // as it does for a plain file.
        if(!f.exists()){
            LogUtil.wxz("返回空--文件路径不存在-----dirPath==="+dirPath);
            return null;
        }
        File[] files = f.listFiles();
        if(files == null){
            LogUtil.wxz("返回空--files-----f==="+f);
            return null;
        }
        JSONArray imgf = new JSONArray();

        for (File _file : files) {
            // Only regular files ending in the given suffix become entries; each entry holds the
            // name without suffix and the absolute path.
            if(_file.isFile() && _file.getName().endsWith(suffix_img_type)){ //判断是否为指定后缀的文件
                String _name = _file.getName(); // 文件名

                String filePath = _file.getAbsolutePath();// 文件绝对路径:

                // Drops the last four characters, the length of ".jpg": "img_01.jpg" becomes
                // "img_01"; a suffix of another length would still be cut at four.
                _name = _file.getName().substring(0, _name.length() - 4);//去掉后缀名
                try {
                    JSONObject json = new JSONObject();
                    json.put("name",_name);
                    json.put("path", filePath);

                    LogUtil.wxz("遍历查看文件----fileName:"+_name+"path:"+filePath);

                    imgf.put(json);
                } catch (Exception e) {
                }
            } else if(_file.isDirectory()){ //查询子目录
                // Descends into each subdirectory with the same suffix filter.
                getAllFiles(_file.getAbsolutePath(),suffix_img_type);
            }
        }
        return imgf;
    }

    /**
     * 抠图
     */
    private Bitmap cropImage(Bitmap src, Path path) {
        // The result is a fresh transparent bitmap the size of src; e.g. a 1080x1500 source gives
        // a 1080x1500 output.
        int width = src.getWidth();
        int height = src.getHeight();
        Bitmap bg = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bg);
        // The clip must be set before drawing, so only pixels inside the path are copied and
        // everything outside keeps alpha 0.
        canvas.clipPath(path);
        canvas.drawBitmap(src, 0, 0, null);
        return bg;
    }

    @Override
    protected int getLayoutId() {
        // Same layout that onCreate passes to setContentView.
        return R.layout.camerasdk_activity_pick;
    }
}
