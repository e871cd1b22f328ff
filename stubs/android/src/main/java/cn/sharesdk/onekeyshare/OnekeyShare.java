// Stands in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare.OnekeyShare), a vendor share service: nothing is
// shared; show() only shows what would be shared and to which platform.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

public class OnekeyShare {
    private String platform;
    private String title;
    private String text;
    private String url;

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title + " → " + platform)
                .setMessage(text + "\n" + url)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
