/*
 * Shows a QR code image loaded from the URL passed in the launching intent, and lets the user save
 * what is on screen. The back button finishes through the swipe-back base class. The confirm
 * button copies the image view's rendered pixels into a bitmap and writes it as a PNG to a fixed
 * path on external storage. A toast reports the saved path, or failure when saving throws an
 * IOException.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.GlideUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowQRcodeActivity extends BaseSwipeBackActivity {
    @BindView(R.id.sure)
    Button sure;
    @BindView(R.id.pre_v_back)
    ImageView pre_v_back;

    @BindView(R.id.image_qr)
    ImageView image_qr;

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.weixin_qr_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, so the empty-string initializer is
        // lost in that case.
        self_code_url=getIntent().getStringExtra("self_code_url");
        GlideUtils.loadImage(getApplicationContext(), self_code_url, image_qr);
    }

    @Override
    public int getContentViewId() {
        return R.layout.w_activity_show_qrcode;
    }


    String self_code_url="";
    @OnClick({R.id.sure,R.id.pre_v_back})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.pre_v_back:
                scrollToFinishActivity();
                break;
            case R.id.sure:
                image_qr.setDrawingCacheEnabled(true);
                // The drawing cache is dropped when caching is disabled on the next line, so it is
                // copied first.
                Bitmap bitmap = Bitmap.createBitmap(image_qr.getDrawingCache());
                image_qr.setDrawingCacheEnabled(false);
                try {
                    saveFile(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                    showToast(getResources().getString(R.string.weixin_qr_baocun_no));
                }
                break;
        }
    }


    /**
     * 保存文件到指定路径
     */
    public void saveFile(Bitmap bm) throws IOException {
        File dirFile = new File(Environment.getExternalStorageDirectory() + "/qrCodePay/");
        if (!dirFile.exists()) { // 判断文件是否存在
            // A failed mkdir is not checked here; opening the stream below then throws
            // FileNotFoundException, which reaches the failure toast in onClick.
            dirFile.mkdir();
        } // 不存在则创建
        File myCaptureFile = new File(Environment.getExternalStorageDirectory() + "/qrCodePay/pay_code.png");
        // Each save overwrites the same pay_code.png.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            // PNG is lossless, so the quality value 80 is ignored.
            bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        // Reached only after the stream closes without throwing.
        showToast(getResources().getString(R.string.weixin_qr_baocun_yes) + Environment.getExternalStorageDirectory()  + "/qrCodePay/pay_code.png");
    }




}
