/*
 * Scans one camera frame for a code and opens the next screen. initViews runs scan once at start
 * and again on every tap of scan_frame. scan takes a frame from CameraFrame, and decode turns it
 * into text with zxing. A failed scan keeps this activity open with a tip, while a success starts
 * the next activity and finishes this one.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.camera.CameraFrame;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.Collections;

/**
 * 扫一扫：取相机的一帧，由 zxing 识别。扫码登录的二维码 (wahu://qrlogin?qrCodeId=) 打开 ScanQRLoginActivity (qrSign)，
 * 其他文字打开 ScanResultActivity (scanContent)；没有识别到时提示，点一下再扫。
 */
public class ScannerActivity extends BaseSwipeBackActivity {
    private TextView tvTip;

    @Override
    public int getContentViewId() {
        return R.layout.activity_scanner;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.find_scan);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvTip = (TextView) findViewById(R.id.tv_scan_tip);
        findViewById(R.id.scan_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scan();
            }
        });
        scan();
    }

    private void scan() {
        String text = decode(CameraFrame.take());
        if (text == null) {
            tvTip.setText(R.string.scan_no_code);
            return;
        }
        Uri uri = Uri.parse(text);
        Bundle bundle = new Bundle();
        if ("wahu".equals(uri.getScheme()) && "qrlogin".equals(uri.getHost())) {
            bundle.putString("qrSign", uri.getQueryParameter("qrCodeId"));
            startActivity(ScanQRLoginActivity.class, bundle);
        } else {
            bundle.putString("scanContent", text);
            startActivity(ScanResultActivity.class, bundle);
        }
        // Finishing here means Back from the next screen does not reopen the scanner.
        finish();
    }

    /** 帧里的二维码或条码的文字，没有时为 null */
    private static String decode(CameraFrame frame) {
        if (frame == null) {
            return null;
        }
        // The whole frame is used as the crop (offset 0,0 at full width and height) without
        // mirroring, with one luminance byte per pixel.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame.luminance, frame.width, frame.height,
                0, 0, frame.width, frame.height, false);
        try {
            // TRY_HARDER trades speed for a more thorough search, and MultiFormatReader tries each
            // format it supports.
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (NotFoundException e) {
            // A missing code and a code that fails checksum or format checks both map to null,
            // which scan shows as the no-code tip.
            return null;
        } catch (ReaderException e) {
            return null;
        }
    }
}
