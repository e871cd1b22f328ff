// Stands in for China Merchants Bank's CMBKeyboardFunc (the bank's secure keyboard): no page call is handled by it.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {

    public CMBKeyboardFunc(Activity activity) {
    }

    /** 没有招行安全键盘: 不处理, 交给 WebView */
    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
