/*
 * Registration screen that collects a nickname, phone number, SMS verification code and password,
 * and submits them through PGService. Tapping the code button starts a 60-second countdown, driven
 * by delayed TIME_SUB messages on the activity's own Handler, while the code request is sent.
 * Tapping register validates the fields and calls uploadImage, which in both of its branches ends
 * by posting a HEAD_IMG_URL message, so the register call itself is made from handleMessage. The
 * dialing prefix in mobileStr, which the country picker result can replace, is sent with both
 * requests. A successful registration hands the phone and password back to the starting activity
 * and finishes.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.nets.PGNets;
import com.velrodex.easy.wahu.entities.RegisEntity;
import com.velrodex.easy.wahu.entities.RequstBean;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.HttpAssist;
import com.velrodex.easy.wahu.utils.SystemUtil;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.google.gson.Gson;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseSwipeBackActivity implements CompoundButton.OnCheckedChangeListener, Handler.Callback, TextWatcher {
    private String btmsg;
    PGService mPgService;
    @BindView(R.id.activity_register)
    ScrollView activityRegister;
    private Uri imageUri;
    private File photoFile;
    private String chosepath;

    /**
     * Dispatches the two message codes posted to handler. HEAD_IMG_URL rereads the four input
     * fields and submits the registration, and TIME_SUB advances the code-button countdown.
     * Returning false lets the Handler also run its own handleMessage after this callback.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case HEAD_IMG_URL:
                // Keeps the uploaded avatar URL, or the empty string posted when no image was
                // uploaded, in headImgUrl.
                headImgUrl = (String) msg.obj;
                String nickStr = nick.getText().toString().trim();
                String phoneStr = phoneNumber.getText().toString().trim();
                String aunCode = authCode.getText().toString().trim();
                String psdStr = pwd.getText().toString().trim();
                // The fields are read again here rather than carried in the message, so the text
                // in them when the message is handled is what gets submitted.
                register("", phoneStr, psdStr, nickStr, aunCode, "", chosepath, "1");
                break;
            // Example: a tap shows "60s", and each tick shows 59s down to 1s. The tick that brings
            // timeNum to 0 restores the label, resets timeNum to 60 and re-enables the button. A
            // failed request drops the pending tick and does the same reset itself.
            case TIME_SUB:
                timeNum--;
                if (timeNum > 0) {
                    getSign.setText(timeNum + "s");
                    handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                } else {
                    getSign.setText(R.string.get_auth_code);
                    getSign.setTextColor(getResources().getColor(R.color.light_gray_9));
                    timeNum = 60;
                    getSign.setEnabled(true);
                }
                break;
        }
        return false;
    }

    private boolean isAgree = false;
    /**
     * Dialing prefix sent with the code request and with the registration. It keeps this value
     * until the country picker returns a different one.
     */
    private String mobileStr = "+86";
    private static final String TAG = RegisterActivity.class.getSimpleName();
    private String userId;

    private AlertDialog affirmDialog;
    private TranslateAnimation left;
    private TranslateAnimation right;
    private TranslateAnimation right2;
    /**
     * Built with this activity as its Callback, so every message it carries goes to handleMessage
     * on the main thread, where the activity is constructed. This includes the message sent from
     * the upload thread.
     */
    private Handler handler = new Handler(this);
    public static final int REQUEST_COUNTRY = 1000;

    private int CAMERA_JAVA_REQUEST_CODE = 5;
    public static final int TIME_SUB = 1002;
    private static final int SDK_PERMISSION_REQUEST = 127;
    /**
     * Seconds left on the verification-code countdown. It is put back to 60 whenever the countdown
     * ends or the code request fails, so each new tap starts from 60 again.
     */
    private int timeNum = 60;
    private static final int HEAD_IMG_URL = 1001;
    private String headImgUrl = "";
    private boolean haveImg;
    private String agechose = "";
    private String permissionInfo;
    /**
     * State of the agreement checkbox image. It starts true, so the first tap switches to
     * register_choose_2 and sets it to false.
     */
    private boolean isChoose = true;
    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.name_line)
    View name_line;
    @BindView(R.id.phone_line)
    View phone_line;
    @BindView(R.id.yzm_line)
    View yzm_line;
    @BindView(R.id.pwd_line)
    View pwd_line;
    @BindView(R.id.nick)
    EditText nick;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.country_code)
    TextView countryCode;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.get_sign)
    TextView getSign;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.pwd)
    EditText pwd;
    @BindView(R.id.new_check)
    ImageView new_check;
    @BindView(R.id.new_xieyi)
    TextView new_xieyi;
    @BindView(R.id.register)
    Button register;

    /**
     * Shared by all four inputs. It sets the selected state of the underline view that belongs to
     * the field whose focus changed, so only the focused field's line is highlighted.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.phone_number:
                    phone_line.setSelected(hasFocus);
                    break;
                case R.id.auth_code:
                    yzm_line.setSelected(hasFocus);
                    break;
                case R.id.pwd:
                    pwd_line.setSelected(hasFocus);
                    break;
                case R.id.nick:
                    name_line.setSelected(hasFocus);
                    break;
            }
        }
    };
    private String countryStr;


    @Override
    public int getContentViewId() {
        return R.layout.activity_new_register;
    }


    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.register);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // countryStr is later replaced by the name returned from the country picker in
        // onActivityResult.
        countryStr = getString(R.string.chain);
        mPgService = PGService.getInstance();
        country.setText("中国");
        // getPersimmions checks the API level itself, so calling it on older systems does nothing.
        getPersimmions();
        // Applies ToolsUtils.setEditTextInhibitInputSpeChat with the value 8 to the nickname field
        // before the text watchers are attached.
        ToolsUtils.setEditTextInhibitInputSpeChat(nick, 8);
        // The activity watches all four fields, so afterTextChanged re-evaluates the register
        // button after an edit in any of them.
        nick.addTextChangedListener(this);
        phoneNumber.addTextChangedListener(this);
        authCode.addTextChangedListener(this);
        pwd.addTextChangedListener(this);
        //如果Android版本是Android M以上，需要进行权限检测
        if (Build.VERSION.SDK_INT >= 23) {
            getPersimmions();
        }
        nick.setOnFocusChangeListener(onFocusChangeListener);
        phoneNumber.setOnFocusChangeListener(onFocusChangeListener);
        authCode.setOnFocusChangeListener(onFocusChangeListener);
        pwd.setOnFocusChangeListener(onFocusChangeListener);
        initContractViewText();
    }


    /**
     * Builds the agreement sentence as one string and makes two ranges of it clickable, each
     * opening TiaokuanActivity with a "url" extra. The span offsets are derived from the lengths
     * of the concatenated pieces. With lengths 10, 6, 1 and 6, the first link covers 10 to 16 and
     * the second 17 to 23, so the joining text between them stays plain. Reordering the
     * concatenation means recomputing both offset pairs.
     */
    private void initContractViewText() {
        String hints = getResources().getString(R.string.read_protocol_hints);
        String license_service_agreement = getResources().getString(R.string.license_service_agreement);
        String and = getResources().getString(R.string.and);
        String privacy_agreement = getResources().getString(R.string.privacy_agreement);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hints + license_service_agreement + and + privacy_agreement);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", PGNets.localUrl("http://203.0.113.10/wmsMobile/appLicensingAndAgreement"));
                startActivity(TiaokuanActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Calls super first to keep the default link styling, then changes only the color.
                ds.setColor(getResources().getColor(R.color.blue5));
            }
        }, hints.length(), hints.length() + license_service_agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("url", PGNets.localUrl("http://203.0.113.10/wmsMobile/privacyProtectGuide"));
                startActivity(TiaokuanActivity.class, bundle);

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue5));
            }
        }, hints.length() + license_service_agreement.length() + and.length(), hints.length() + license_service_agreement.length() + and.length() + privacy_agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        new_xieyi.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans,
        // and neither link would open.
        new_xieyi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    @OnClick({R.id.pre_v_back, R.id.country, R.id.get_sign, R.id.register, R.id.new_check, R.id.new_xieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.country:
                // The chosen country and prefix come back through onActivityResult under
                // REQUEST_COUNTRY.
                startActivityForResult(CountrySelectActivity.class, REQUEST_COUNTRY);
                break;
            case R.id.get_sign:
                String phoneNumberStr = phoneNumber.getText().toString().trim();
                // An empty number returns before the button is disabled, so no countdown starts
                // and no request is sent.
                if (TextUtils.isEmpty(phoneNumberStr)) {
                    showToast(getResources().getString(R.string.the_cell_phone_number_cannot_be_empty));
                    return;
                }
                // The countdown starts before the request is answered. onResultError stops it,
                // restores the label and re-enables the button.
                getSign.setEnabled(false);
                getSign.setText(timeNum + "s");
                getSign.setTextColor(getResources().getColor(R.color.light_gray_9));
                handler.sendEmptyMessageDelayed(TIME_SUB, 1000);
                getValidateNum(phoneNumberStr);
                break;
            case R.id.register:
                judgeDataEntire();
                break;
            case R.id.new_check:
                if (isChoose) {
                    new_check.setImageResource(R.mipmap.register_choose_2);
                    isChoose = false;
                } else {
                    new_check.setImageResource(R.mipmap.register_nochoose_2);
                    isChoose = true;
                }
                break;
        }
    }

    /**
     * 完成所有数据的整理
     */
    private void judgeDataEntire() {
        // Checks the fields in a fixed order and shows only the first failing message. For
        // example, a filled form with the password "12345" stops at the six-character rule. When
        // ToolsUtils.currentNetState returns false this method does nothing and shows no message.
        // Only a form that passes every check reaches uploadImage.
        if (ToolsUtils.currentNetState(this)) {
            String nickStr = nick.getText().toString().trim();
            String phoneStr = phoneNumber.getText().toString().trim();
            String aunCode = authCode.getText().toString().trim();
            String psdStr = pwd.getText().toString().trim();
            if ("".equals(nickStr)) {
                showToast(getResources().getString(R.string.please_import_nick));
            } else if ("".equals(phoneStr)) {
                showToast(getResources().getString(R.string.please_import_correct_phone));
            } else if (aunCode.equals("")) {
                showToast(getResources().getString(R.string.please_import_auth_code));
            } else if ("".equals(psdStr)) {
                showToast(getResources().getString(R.string.please_import_psd));
            } else if (psdStr.length() < 6) {
                showToast(getResources().getString(R.string.password_least_six));
            } else {
                // photoFile is passed whether or not an avatar was chosen, because uploadImage
                // reads it only when haveImg is true.
                uploadImage(photoFile);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult: " + resultCode + "--" + requestCode);
        // Only RESULT_OK results are handled, so leaving the picker without a choice keeps the
        // previous country and prefix.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COUNTRY:
                    countryStr = data.getStringExtra("country");
                    // The new prefix applies to every later code request and registration.
                    mobileStr = data.getStringExtra("mobileCode");
                    country.setText(countryStr);
                    countryCode.setText(mobileStr);
                    break;
            }
        }
    }

    /**
     * 获取验证码
     */
    private void getValidateNum(String thephoneNumber) {
        Log.i("info", "===" + thephoneNumber);
        // Requests an SMS code for the number with the current prefix. The caller has already
        // started the countdown, so success only shows a toast and lets the countdown run to its
        // end.
        mPgService.getValidateNums(thephoneNumber, mobileStr)
                .subscribe(new AbsAPICallback<String>() {


                    @Override
                    protected void onResultError(ApiException ex) {
                        getSign.setEnabled(true);
                        showToast(getResources().getString(R.string.failed_to_get_verification_code));
                        // Removing the pending tick is what stops the countdown. Without it, the
                        // tick would follow the reset below and resume counting from 59.
                        handler.removeMessages(TIME_SUB);
                        getSign.setText(R.string.get_auth_code);
                        timeNum = 60;
                    }

                    @Override
                    public void onNext(String s) {
                        showToast(getResources().getString(R.string.the_verification_code_was_successful));
                    }
                });
    }

    /**
     * 注册
     */
    private void register(String headImg, String phone, String psd, String nickStr, String aunCode, String userId,
                          String tag, String loveSiteLng) {
        // Sends the form fields together with the device IP address and IMEI from SystemUtil and
        // the current prefix in mobileStr.
        mPgService.register(headImg, phone, psd, nickStr, aunCode, userId, tag,
                loveSiteLng, SystemUtil.getIPAddress(this), SystemUtil.getIMEI(this), mobileStr)
                .subscribe(new AbsAPICallback<RegisEntity>() {

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        try {
                            String exStr = ex.getDisplayMessage();
                            Log.i(TAG, "onResultError: exStr=" + exStr);
                            // The error's display message is parsed as JSON, and its data field
                            // becomes the dialog text. A parse failure is caught and only printed,
                            // so no dialog appears, although the progress has already been hidden.
                            RequstBean resultentity = new Gson().fromJson(exStr, RequstBean.class);
                            if (resultentity != null) {
                                Log.i(TAG, "onResultError: " + resultentity.getData());
                                showDialog(resultentity.getData());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNext(RegisEntity data) {
                        hideProgress();
                        Log.i(TAG, "onNext: ==" + data.toString());
                        showToast(getResources().getString(R.string.register_success));
                        // Keeps the new account's id, formatted as a string, in the activity's
                        // userId field.
                        RegisterActivity.this.userId = data.getId() + "";
                        Intent intent = new Intent();
                        intent.putExtra("number", phone);
                        intent.putExtra("pwd", psd);
                        // Returns the phone number and password to the starting activity as the
                        // "number" and "pwd" extras, under result code 2.
                        setResult(2, intent);
                        finish();
                    }
                });
    }

    /**
     * Shows the server's message with one button. Only an exact match with "手机号码已存在" gives a
     * button that opens NewPasswordActivity with tag 1 and the typed number, then closes this
     * screen. Any other text, including null, gets a button that only dismisses. The label is
     * stored in the btmsg field because the click listener compares against it when the button is
     * tapped.
     */
    private void showDialog(String str) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        btmsg = "";
        if (str != null && str.equals("手机号码已存在")) {
            btmsg = "找回密码";
        } else {
            btmsg = "我知道了";
        }
        builder.setMessage(str);
        builder.setPositiveButton(btmsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (btmsg.equals("找回密码")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("tag", 1);
                    bundle.putString("number", phoneNumber.getText().toString().trim());
                    startActivity(NewPasswordActivity.class, bundle);
                    dialogInterface.dismiss();
                    finish();
                } else {
                    dialogInterface.dismiss();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Enables the register button only when the box is checked and an auth code has been
        // typed. The next edit in any field lets afterTextChanged apply its own rule over this
        // one.
        isAgree = isChecked;
        String codeStr = authCode.getText().toString();
        if (isAgree && !codeStr.equals("")) {
            register.setEnabled(true);
            register.setAlpha(1.0f);
        } else {
            register.setEnabled(false);
            register.setAlpha(0.5f);
        }
    }

    /**
     * 检测权限
     */
    @TargetApi(23)
    protected void getPersimmions() {
        // Collects the permissions that are not yet granted and asks for all of them in one
        // requestPermissions call with SDK_PERMISSION_REQUEST. When both are already granted,
        // nothing is requested. The API-level check keeps checkSelfPermission and
        // requestPermissions from running below API 23.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }

            // 拍照权限
            if (addPermission(permissions, Manifest.permission.CAMERA)) {
                permissionInfo += "Manifest.permission.CAMERA Deny \n";
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    /***
     * 权限判断
     */
    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        // The return value is true only for a permission that is already granted. A missing
        // permission is appended to the list and reports false.
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果没有授予该权限，就去提示用户请求
            permissionsList.add(permission);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 图片上传
     */
    public void uploadImage(final File photoFile) {
        // The progress dialog shown here is hidden only in register's success and error callbacks.
        showProgress(getResources().getString(R.string.is_submitted));
        if (haveImg) { //有头像
            // HttpAssist.uploadFile is called on a separate thread, and the URL comes back through
            // handler, so register and the views are used only on the main thread.
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    Log.i(TAG, "run: 文件地址：" + photoFile.getPath());
                    String result = HttpAssist.uploadFile(photoFile, "", false);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A successful response has code "1" and the URL as the first element of
                        // data.info, for example {"code":"1","data":{"info":["<url>"]}}.
                        if (jsonObject.getString("code").equals("1")) {
                            JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                            JSONArray jsonArrayUrl = jsonObjectData.getJSONArray("info");
                            String url = jsonArrayUrl.getString(0);
                            Message msg = handler.obtainMessage();
                            msg.what = HEAD_IMG_URL;
                            msg.obj = url;
                            handler.sendMessage(msg);
                        } else {
                            showToast(getResources().getString(R.string.net_visit_exception));
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }.start();
        } else {// 无头像
            // Without an avatar, the same HEAD_IMG_URL message is posted with an empty URL, so
            // both branches register through handleMessage.
            Message msg = handler.obtainMessage();
            msg.what = HEAD_IMG_URL;
            msg.obj = "";
            handler.sendMessage(msg);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The non-short-circuit | reads all four fields on every call. Any empty field disables
        // the button at half opacity, and four filled fields enable it at full opacity. The text
        // is not trimmed here, so spaces count as input until judgeDataEntire trims it.
        if ("".equals(nick.getText().toString()) |
                "".equals(phoneNumber.getText().toString()) |
                "".equals(authCode.getText().toString()) |
                "".equals(pwd.getText().toString())) {

            register.setEnabled(false);
            register.setAlpha(0.5f);
        } else {
            register.setEnabled(true);
            register.setAlpha(1.0f);
        }
    }
}
