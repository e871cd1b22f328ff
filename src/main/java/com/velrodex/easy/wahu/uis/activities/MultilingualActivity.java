/*
 * Lets the user pick the app language, and provides language(), which turns the saved choice into
 * a Configuration. initViews checks the radio button for the stored language code. save reads the
 * checked button and asks for confirmation only when the choice differs. After confirmation it
 * writes the new code and finishes with RESULT_OK. LANGUAGES and the buttons array are paired by
 * index, so both must list the languages in the same order.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.constant.Constant;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

import java.util.Locale;

/**
 * 多语言设置：选择一种语言并保存，语言有变化时返回 RESULT_OK（PrivacyActivity 随后重启应用）。
 */
public class MultilingualActivity extends BaseSwipeBackActivity {
    /** 所选语言保存在 SP "wahu" 的这个键下 */
    public static final String LANGUAGE_KEY = "language";
    /**
     * The codes stored in preferences; their order matches the buttons array built in initViews.
     */
    private static final String[] LANGUAGES = {"zh_CN", "zh_TW", "en", "ko", "ja"};

    TextView preTvTitle;
    ImageView preVBack;
    EditText edittext;
    ImageView right;
    TextView ok;
    LinearLayout llRight;
    RadioButton rbSimplifiedChinese;
    RadioButton rbTraditionalChinese;
    RadioButton rbEnglish;
    RadioButton rbKorean;
    RadioButton rbJapanese;
    RadioGroup rgMultilingual;
    TextView tvChinaHint;
    TextView tvTwHint;
    TextView tvEnHint;
    TextView tvKoHint;
    TextView tvJaHint;

    /**
     * 保存的语言 (没选过时为简体中文), 只换语言的配置: 应用启动 (App) 和每个界面创建时 (attachBaseContext) 用上它。
     * "zh_TW" 即 Locale("zh", "TW") (values-zh-rTW), "en" 即 Locale("en") (values-en)。
     */
    public static Configuration language(Context context) {
        // An unset value falls back to the first code. A code without "_", such as "ko", splits
        // into a single part, so the country is empty.
        String[] language = context.getSharedPreferences(Constant.AICAI_SP, MODE_PRIVATE)
                .getString(LANGUAGE_KEY, LANGUAGES[0]).split("_");
        Configuration config = new Configuration();
        config.fontScale = 0; // 字体大小等仍随系统
        config.setLocale(new Locale(language[0], language.length > 1 ? language[1] : ""));
        return config;
    }

    private RadioButton[] buttons;
    /** 进入时的语言 */
    private String language;

    @Override
    public int getContentViewId() {
        return R.layout.activity_multilingual;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.multilingual_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        buttons = new RadioButton[]{rbSimplifiedChinese, rbTraditionalChinese, rbEnglish, rbKorean, rbJapanese};
        // Remembered as the starting value so that save can tell whether anything changed.
        language = SPUtils.getInstance(Constant.AICAI_SP).getString(LANGUAGE_KEY, LANGUAGES[0]);
        // A stored code that is not in LANGUAGES leaves no button checked.
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i].equals(language)) {
                rgMultilingual.check(buttons[i].getId());
            }
        }
        ok.setText(R.string.multilingual_save);
        ok.setVisibility(View.VISIBLE);
        // The title bar's ok view is reused as the save button.
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            save();
        } else {
            // All other clicks go to the base class handler.
            super.onClick(v);
        }
    }

    /** 所选语言没变就直接返回；变了先确认（需要重启应用） */
    private void save() {
        // Starts from the entry language, so with no button checked (id -1) the choice counts as
        // unchanged.
        String chosen = language;
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].getId() == rgMultilingual.getCheckedRadioButtonId()) {
                chosen = LANGUAGES[i];
            }
        }
        if (chosen.equals(language)) {
            // An unchanged choice finishes without setting a result, so the caller gets no
            // RESULT_OK.
            scrollToFinishActivity();
            return;
        }
        final String newLanguage = chosen;
        final Dialog dialog = new Dialog(this, R.style.translucent_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_hint_switch_language, null);
        ((TextView) view.findViewById(R.id.tv_hint)).setText(R.string.multilingual_switch_hint);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel keeps this screen open with the new choice still checked.
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The new code is written only after confirmation, and before RESULT_OK is set.
                SPUtils.getInstance(Constant.AICAI_SP).put(LANGUAGE_KEY, newLanguage);
                setResult(RESULT_OK);
                scrollToFinishActivity();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
}
