// Stands in for FlycoDialog (com.flyco.dialog.widget.ActionSheetDialog), not on the registry:
// a dialog listing the items, each tap handed to OnOperItemClickL.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.flyco.dialog.listener.OnOperItemClickL;

public class ActionSheetDialog extends Dialog {
    private final ListView listView;
    private OnOperItemClickL onOperItemClickL;

    /** animateView: 原库用来做动画的视图, 这里不用 */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context);
        listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onOperItemClickL != null) onOperItemClickL.onOperItemClick(parent, view, position, id);
            }
        });
        setContentView(listView);
    }

    /**
     * The flag is ignored and no title is ever drawn here, whereas FlycoDialog's
     * isTitleShow(false) hides the dialog's title bar and true shows it.
     */
    public ActionSheetDialog isTitleShow(boolean show) {
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL l) {
        onOperItemClickL = l;
    }
}
