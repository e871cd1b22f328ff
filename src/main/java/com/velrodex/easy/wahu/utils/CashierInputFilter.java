/*
 * Builds the full text the edit would produce and accepts it only if it is empty or matches MONEY;
 * a rejected edit returns the replaced span, so nothing changes.
 */
package com.velrodex.easy.wahu.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入：只能输入数字和小数点，小数点后最多两位，不留下单独的 "."。
 */
public class CashierInputFilter implements InputFilter {
    /**
     * Accepts "12", "12.", "12.5" and ".50"; rejects "1.234", "." and any letter.
     */
    private static final String MONEY = "\\d+(\\.\\d{0,2})?|\\.\\d{1,2}";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || result.matches(MONEY)) {
            return null;
        }
        // 不合规则：保持原来的内容
        return dest.subSequence(dstart, dend);
    }
}
