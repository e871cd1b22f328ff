/*
 * Reads the phone's contacts on a background thread, sends their numbers to the server to learn
 * which belong to registered users, and lists those users sorted by the spelling of their
 * nicknames. initViews sets up the helpers and adapter, then requestPermissions either reads at
 * once or waits for onRequestPermissionsResult to call readContacts. getPhoneContacts fills
 * mPhoneUsers and the comma-joined builder, then posts messages to MyHandle, which runs
 * checkPhoneIsRegister and hideProgress on the handler's thread. checkPhoneIsRegister sends the
 * numbers to PGService, and its callback rebuilds datas through processTheData and shows either
 * the list or the empty view.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.MatchingAddressBookEntivity;
import com.velrodex.easy.wahu.entities.PhoneUserEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.uis.adapters.MatchingAddressBookAdapter;
import com.velrodex.easy.wahu.uis.widgets.sidebar.CharacterParserUtil;
import com.velrodex.easy.wahu.uis.widgets.sidebar.GetCountryNameSort;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchingAddressBookActivity extends BaseSwipeBackActivity implements MatchingAddressBookAdapter.MatchingListener {

    private CharacterParserUtil characterParserUtil;
    private GetCountryNameSort countryChangeUtil;
    /**
     * Passed to the adapter in initViews and afterwards only cleared and refilled in place, never
     * reassigned; onClick indexes it by list position.
     */
    private List<MatchingAddressBookEntivity> datas;
    private MatchingAddressBookAdapter adapter;
    private MyHandle myHandle;
    /**
     * Numbers from every read contact, each followed by a comma; created on the first read and
     * only appended to.
     */
    private StringBuilder builder;

    /**
     * Opens FriendDetailActivity for the tapped entry, passing its id as a Long extra and type 0;
     * position indexes datas.
     */
    @Override
    public void onClick(int position) {
        Intent intent = new Intent(MatchingAddressBookActivity.this, FriendDetailActivity.class);
        intent.putExtra("id", Long.valueOf(datas.get(position).getId()));
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    /**
     * Holds the activity only weakly, so a pending message cannot keep a finished activity alive,
     * and messages that arrive after it is collected are dropped. What 1000 triggers is the
     * registration check; what 256 triggers is hiding the progress.
     */
    static class MyHandle extends Handler{
        public WeakReference<MatchingAddressBookActivity>reference;
        MyHandle(MatchingAddressBookActivity activity){
            reference=new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if(reference.get()!=null){
                switch (msg.what){
                    case 1000:
                        reference.get().checkPhoneIsRegister();
                        break;
                    case 256:
                        reference.get().hideProgress();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 检查哪些是注册用户
     */
    private void checkPhoneIsRegister() {
        // An empty contact list shows the empty view and sends no request; this branch also covers
        // a null cursor, where builder was never created.
        if (mPhoneUsers.size() <= 0) {
            llNothing.setVisibility(View.VISIBLE);
            lvContent.setVisibility(View.GONE);
        } else {
            // Drops the trailing comma and normalizes the numbers the same way processTheData
            // does. Example: builder "1380000,+86139," becomes "1380000,+86139" and then
            // "1380000,139".
            String content = builder.substring(0, builder.length() - 1).replace(" ", "").replace("-", "").replace("+86", "");
            showProgress(null);
            PGService.getInstance().checkPhoneIsBind(content).subscribe(new AbsAPICallback<String>() {
                @Override
                protected void onResultError(ApiException ex) {
                    ToastUtils.showShort(getResources().getString(R.string.the_request_failed));
                    hideProgress();
                }

                @Override
                public void onNext(String s) {
                    if (s != null) {
                        try {
                            // The body is a JSON object whose info array is parsed into entries; a
                            // malformed body shows the same toast as a request error.
                            JSONObject jsonObject = new JSONObject(s);
                            List<MatchingAddressBookEntivity> datas = new Gson().fromJson(jsonObject.getJSONArray("info").toString(), new TypeToken<List<MatchingAddressBookEntivity>>() {
                            }.getType());
                            // The parsed list is processed before it is added, so names, sort
                            // keys, friend flags and order are all set before the entries reach
                            // the shared list.
                            MatchingAddressBookActivity.this.datas.clear();
                            processTheData(datas);
                            MatchingAddressBookActivity.this.datas.addAll(datas);
                            if (datas.size() > 0) {
                                llNothing.setVisibility(View.GONE);
                                lvContent.setVisibility(View.VISIBLE);
                            } else {
                                llNothing.setVisibility(View.VISIBLE);
                                lvContent.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            hideProgress();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(getResources().getString(R.string.the_request_failed));
                        }
                    }
                    // Runs on every onNext, including a null body and a JSONException.
                    hideProgress();
                }
            });
        }
    }

    /**
     * 处理数据
     *
     * @param datas
     */
    private void processTheData(List<MatchingAddressBookEntivity> datas) {
        // Every contact number is normalized as in the request string and compared with the
        // entry's mobile; when several contacts match one entry, the last match's name is kept.
        for (MatchingAddressBookEntivity addressBookEntivity : datas) {
            for (int i = 0; i < mPhoneUsers.size(); i++) {
                String phone = mPhoneUsers.get(i).getNumber().replace(" ", "").replace("-", "").replace("+86", "");
                if (phone.equals(addressBookEntivity.getMobile())) {
                    addressBookEntivity.setPhoneName(mPhoneUsers.get(i).getName());
                }
            }

            // CharacterParserUtil turns the nickname into a sort key and GetCountryNameSort maps
            // that key to a sort letter; both are stored on the entry before the sort below.
            String countrySortKey = characterParserUtil.getSelling(addressBookEntivity.getNickName());
            String sortLetter = countryChangeUtil.getSortLetterBySortKey(countrySortKey);
            addressBookEntivity.setCountrySortKey(countrySortKey);
            addressBookEntivity.setSortLetters(sortLetter);

            //查询好友关系表，标记是否已经是好友
            List<ImFriendEntivity> imFriendEntivities = ImFriendEntivity.find(ImFriendEntivity.class, "id=?", addressBookEntivity.getId());
            // A non-null empty lookup marks the entry as not a friend; any other result marks it
            // as a friend.
            if (imFriendEntivities != null && imFriendEntivities.isEmpty()) {
                addressBookEntivity.setFriend(false);
            } else
                addressBookEntivity.setFriend(true);

        }

        // Sorts the passed list in place, so the order produced here is the order later added to
        // datas and shown by the adapter.
        Collections.sort(datas, pinyinComparator);
    }


    private static final String TAG = "MatchingAddressBook";
    // 定义需要查询的列
    private static final String[] PHONES_PROJECTION = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID};
    // 联系人显示名称
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    // 电话号码
    private static final int PHONES_NUMBER_INDEX = 1;
    /**
     * Like the two indexes above, these must equal their column's position in PHONES_PROJECTION,
     * because getPhoneContacts reads the cursor by position and not by column name.
     */
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    // 手机联系人
    private List<PhoneUserEntivity> mPhoneUsers =new ArrayList<>();

    /**
     * Reused as scratch for each cursor row; every row overwrites it before it is used.
     */
    private String phoneNumber = "666666";
    /**
     * Kept as a field, so a later call reuses it. It is closed after one full pass, and a closed
     * cursor makes the next call skip straight to posting the messages.
     */
    private Cursor phoneCursor;
    private boolean showFinish=false;
    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.mobile_phone_address_book_match);
    }

    @BindView(R.id.tv_invite_phone)
    TextView tvInvitePhone;

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Named in full because the java.util.Comparator import takes the short name; the field it
        // fills is a raw java.util.Comparator.
        pinyinComparator = new com.velrodex.easy.wahu.uis.widgets.sidebar.Comparator<>();
        characterParserUtil = new CharacterParserUtil();
        countryChangeUtil = new GetCountryNameSort();
        datas = new ArrayList<>();
        // Created here, so its messages run on the thread that calls initViews; the reading thread
        // posts to it instead of touching views itself.
        myHandle = new MyHandle(this);
        adapter = new MatchingAddressBookAdapter(datas, this);
        adapter.setLintener(this);
        lvContent.setAdapter(adapter);
        //开启权限请求
        requestPermissions();
        event();
    }

    /** 有通讯录权限时读取联系人 */
    private void readContacts() {
        // Progress is shown on the calling thread before the work moves to a plain background
        // thread; a 256 message hides it later.
        showProgress(null);
        new Thread() {
            @Override
            public void run() {
                super.run();
                MatchingAddressBookActivity.this.getPhoneContacts();
            }
        }.start();
    }

    private void event() {
        tvInvitePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchingAddressBookActivity.this, ContactActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_matching_address_book;
    }

    /**
     * 请求权限，兼容android6.0以上
     */
    private void requestPermissions() {
        // Below Android 6.0 the permission is granted at install, so contacts are read at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
                return; // 授权后在 onRequestPermissionsResult 里读取
            }
        }
        readContacts();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result decides. An empty permissions array, as on an interrupted
        // request, neither reads nor shows the toast.
        if (permissions.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ToastUtils.showShort(getResources().getString(R.string.please_enable_access_to_contacts));
        } else if (permissions.length > 0) {
            readContacts();
        }
    }

    /**
     * Runs on the background thread started by readContacts. Each row's number loses its dashes
     * and spaces, an empty name becomes "", and the photo is decoded or replaced by the default
     * image before a PhoneUserEntivity is added. Afterwards every number is appended to builder,
     * and 1000 then 256 are posted; the handler runs them in that order.
     */
    private void getPhoneContacts() {
        ContentResolver resolver = null;
        String phones = "";
        if (phoneCursor == null) {
            resolver = getContentResolver() ;

            // 获取手机联系人
            phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION, null, null, null);
        }

        Logger.d("获取到联系人："+"phoneCursor:" + (phoneCursor == null ? null : phoneCursor.getCount()));
        if (phoneCursor != null && !phoneCursor.isClosed()){
            while (phoneCursor.moveToNext()) {
                // 得到手机号码
                phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                // isEmpty also covers a null column value, so later replace calls never see null.
                if (TextUtils.isEmpty(phoneNumber)){
                    phoneNumber = "6";
                }else{
                    phoneNumber = phoneNumber.replace("-","");
                    phoneNumber = phoneNumber.replace(" ","");
                }
                // 得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                if (TextUtils.isEmpty(contactName)){
                    contactName = "";
                }
                //得到联系人ID
                Long contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);

                //得到联系人头像ID
                Long photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

                //得到联系人头像Bitamp
                Bitmap contactPhoto = null;

                //photoid 大于0 表示联系人有头像 如果没有给此人设置头像则给他一个默认的
                if (photoid > 0) {
                    // The photo is looked up by contact id, not photo id; resolver is non-null
                    // only when this call made the query, so rows from a reused cursor keep the
                    // default image.
                    Uri uri =ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactid);
                    if (resolver != null) {
                        InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(resolver, uri);
                        contactPhoto = BitmapFactory.decodeStream(input);
                    }
                }else {
                    contactPhoto = BitmapFactory.decodeResource(getResources(), R.mipmap.register_person);
                }

                // Decoding returns null for a missing or unreadable stream, and the default image
                // then takes its place.
                if(contactPhoto==null){
                    contactPhoto = BitmapFactory.decodeResource(getResources(), R.mipmap.register_person);
                }
                PhoneUserEntivity mPhoneUserEntivity = new PhoneUserEntivity(contactName,phoneNumber,contactPhoto);
                mPhoneUsers.add(mPhoneUserEntivity);
                phones = phones+phoneNumber+"|"+contactName+"|,";
            }
            // Leaves the field non-null but closed.
            phoneCursor.close();
            showFinish=true;
            Logger.d("获取到联系人："+"mPhoneUsers:" + mPhoneUsers.size());
            if(builder==null) {
                builder = new StringBuilder();
            }
            // Numbers here are already free of spaces and dashes; the comma after the last one is
            // what checkPhoneIsRegister trims.
            for(PhoneUserEntivity phoneUser:mPhoneUsers){
                builder.append(phoneUser.getNumber()+",");
            }
            myHandle.sendEmptyMessage(1000);
            myHandle.sendEmptyMessage(256);
        } else {
            // A null cursor shows as an empty address book, and the progress is hidden.
            myHandle.sendEmptyMessage(1000);
            myHandle.sendEmptyMessage(256);
        }

    }

    /**
     * Holds the sidebar comparator set in initViews; processTheData is its only user.
     */
    private Comparator pinyinComparator;

    /**
     * Shown instead of the list when there are no contacts or the server returns no entries.
     */
    @BindView(R.id.ll_nothing)
    LinearLayout llNothing;

    /**
     * Shows the registered users from datas; hidden whenever llNothing is shown.
     */
    @BindView(R.id.lv_content)
    ListView lvContent;
}
