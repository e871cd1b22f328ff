/*
 * Reads stored join-group notices of type "13" for the current user, newest first, and builds one
 * display line from each. In the same loop it zeroes and saves each notice's unread count. The
 * lines go to a plain ArrayAdapter with the platform's one-line item layout, and no row click
 * handler is set.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.MessageEntivity;
import com.velrodex.easy.wahu.entities.ShengqingGroupBean;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 群通知 (消息列表里 type 13 的一行)：存着的加群申请，新的在前，每条为“申请人 申请加入 群名”和附言；
 * 打开时清掉它们的未读数。
 */
public class NewGroupActivity extends BaseSwipeBackActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_chat_list;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.group_notice);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Filled in query order, so the list shows the newest notice first.
        List<String> notices = new ArrayList<>();
        for (MessageEntivity entivity : MessageEntivity.find(MessageEntivity.class, "fromid=? and type=?",
                new String[]{App.getUserId_2(), "13"}, null, "time desc", null)) {
            notices.add(notice(entivity.getContent()));
            // Cleared while the list is built, so opening the screen marks every notice read.
            entivity.setMessageNum(0);
            entivity.save();
        }
        ((ListView) findViewById(R.id.chat_list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, notices));
    }

    /** 内容是加群申请的 json；解析不了时显示原文 */
    private String notice(String content) {
        try {
            ShengqingGroupBean bean = new Gson().fromJson(content, ShengqingGroupBean.class);
            // The applicant name and the group name fill the two slots of group_notice_apply in
            // that order.
            String text = getString(R.string.group_notice_apply, bean.getName(), bean.getGroupName());
            // The remark is added on a second line only when it is not empty.
            return TextUtils.isEmpty(bean.getRemark()) ? text : text + "\n" + bean.getRemark();
        } catch (RuntimeException e) {
            return content;
        }
    }
}
