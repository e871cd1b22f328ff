package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;

import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.MessageEntivity;

/**
 * 群通知 (只被打开)：清掉加群申请 (13) 存着的未读数。
 */
public class NewGroupActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "群通知";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        for (MessageEntivity entivity : MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", App.getUserId_2(), "13")) {
            entivity.setMessageNum(0);
            entivity.save();
        }
    }
}
