package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;

import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.MessageEntivity;

/**
 * 新的朋友 (只被打开)：清掉好友申请 (11) 存着的未读数。
 */
public class NewFriendsActivity extends ExtrasActivity {

    @Override
    protected String getTitleText() {
        return "新的朋友";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        for (MessageEntivity entivity : MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?", App.getUserId_2(), "11")) {
            entivity.setMessageNum(0);
            entivity.save();
        }
    }
}
