/*
 * Configures a one-key share for a single platform, with the app name as title, the invite text as
 * body and the server root plus "/" as link, then shows it.
 */
package com.velrodex.easy.wahu.utils;

import android.content.Context;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.nets.PGNets;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 一键分享到指定平台: 邀请好友下载应用.
 */
public class ShareUtil {

    public static void showShare(String platform, Context context) {
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(platform);
        oks.setTitle(context.getString(R.string.app_name));
        oks.setText(context.getString(R.string.invite_share_text));
        oks.setUrl(PGNets.server() + "/");
        oks.show(context);
    }
}
