/*
 * Lists the phone's contacts that have numbers and lets the user send each one an invite by SMS.
 * initViews builds the adapter on an empty list. It then reads contacts at once, or, on Android
 * 6.0 and later without the permission, defers reading to onRequestPermissionsResult. readContacts
 * fills the shared list from the contacts provider and refreshes the adapter. Tapping a row opens
 * an SMS app addressed to that row's number with the invite text already filled in.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.entities.PhoneUserEntivity;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机联系人 (要 READ_CONTACTS，同 MatchingAddressBookActivity)：点一个联系人，用短信应用发邀请的文字。
 */
public class ContactActivity extends BaseSwipeBackActivity {
    /**
     * This list is final and shared with the adapter, so readContacts appends in place and the
     * adapter sees the new rows.
     */
    private final List<PhoneUserEntivity> contacts = new ArrayList<>();
    private CommonAdapter<PhoneUserEntivity> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_simple_list;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.invite_by_phone);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new CommonAdapter<PhoneUserEntivity>(this, R.layout.item_person, contacts) {
            @Override
            protected void convert(ViewHolder viewHolder, PhoneUserEntivity item, int position) {
                // The shared item_person row has a remove button, which is hidden because this
                // list has no per-row action.
                viewHolder.setText(R.id.tv_name, item.getName()).setText(R.id.tv_phone, item.getNumber())
                        .setVisible(R.id.tv_remove, false);
            }
        };
        ListView list = (ListView) findViewById(R.id.lv_content);
        TextView empty = (TextView) findViewById(R.id.tv_empty);
        empty.setText(R.string.contact_empty);
        list.setEmptyView(empty);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ACTION_SENDTO with an smsto: URI goes to a messaging app, and the sms_body extra
                // fills in the message text.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + contacts.get(position).getNumber()));
                intent.putExtra("sms_body", getResources().getString(R.string.invite_share_text));
                startActivity(intent);
            }
        });
        // Below Android 6.0 the permission is granted at install, so the runtime check is skipped
        // and contacts are read straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
            return; // 授权后在 onRequestPermissionsResult 里读取
        }
        readContacts();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only grantResults[0] is checked because just one permission is requested. An empty
        // permissions array, as on a cancelled request, runs neither branch and leaves the list
        // empty.
        if (permissions.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showShort(getResources().getString(R.string.please_enable_access_to_contacts));
        } else if (permissions.length > 0) {
            readContacts();
        }
    }

    private void readContacts() {
        // Column 0 is the display name and column 1 the number. Each phone row is returned
        // separately, so a contact with two numbers appears twice.
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, new String[]{Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            // Rows with a null number are skipped. Spaces and dashes are stripped, so "555
            // 123-4567" becomes "5551234567".
            String number = cursor.getString(1);
            if (number != null) {
                contacts.add(new PhoneUserEntivity(cursor.getString(0), number.replace(" ", "").replace("-", ""), null));
            }
        }
        // The cursor is closed before the refresh, because the list already holds the strings read
        // from it.
        cursor.close();
        adapter.notifyDataSetChanged();
    }
}
