/*
 * Filters edits to an amount field. Input may hold only digits and one point and may not start
 * with a point. No digit may follow a lone leading 0, at most two decimals are kept and the value
 * is capped at 999999. Returning source accepts the edit, "" inserts nothing, and the replaced
 * slice of dest leaves the text unchanged.
 */
package com.torderix.metro.tools;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {
    private static final int MAX_VALUE = 999999;
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO = "0";

    /**
     * Matches any run of digits and points, including the empty string, so several points in one
     * paste still pass here.
     */
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //source待输入数据
        //start, end  待输入数据的范围
        //dest当前已经输入的内容
        //dstart, dend  被替换内容在dest中的范围

        String sourceText = source.toString();
        String destText = dest.toString();
        //验证删除等按键
        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }
        Matcher matcher = mPattern.matcher(source);
        // 已经输入小数点的情况下，只能输入数字
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString())) { //只能输入一个小数点
                    return "";
                }
            }
            //验证小数位精度是否正确

            //判断当前位置
            int index = destText.indexOf(POINTER);
            // Number of decimals after an edit behind the point; e.g. "12.34" with the point at 2
            // and one digit inserted after it gives 3, above 2, so the input is refused.
            int cursorPos = destText.length() - index - 1 - (dend - dstart) + sourceText.length();
            // Only edits after the point are limited; digits typed before it are bounded only by
            // the value check below.
            if (dstart > index && cursorPos > POINTER_LENGTH) { //精度为2
                return dest.subSequence(dstart, dend);
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (POINTER.equals(source.toString()) && TextUtils.isEmpty(destText)) {
                    return "";
                }
                //首位输入值为0且后续字符不是小数点的时候，抛弃后续
                if (!POINTER.equals(source.toString()) && ZERO.equals(destText)) {
                    // With dest "0", typing "5" is refused while "." is accepted, giving "0.".
                    return "";
                }
            }

        }

        //验证输入整数范围
        try {
            // The would-be text is dest with the edit applied; e.g. "99999" plus "9" gives 999999
            // and passes, while one more 9 gives 9999999 and is refused. Text such as "1.2." fails
            // to parse and is refused too.
            if (Double.parseDouble(destText.substring(0, dstart) + sourceText + destText.substring(dend)) > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        //拼接新数据
        return sourceText;
    }
}
