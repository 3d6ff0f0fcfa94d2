package com.teltavia.basecomponet.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Colours parts of a text: {@code setBaseStr(text).setTvForegroundColor(..).setSpan(textView)}.
 */
public class SpannableStringUtils {

    private final SpannableString text;

    private SpannableStringUtils(String text) {
        this.text = new SpannableString(text);
    }

    public static SpannableStringUtils setBaseStr(String text) {
        return new SpannableStringUtils(text);
    }

    /** Colours the characters from {@code start} up to, not including, {@code end}. */
    public SpannableStringUtils setTvForegroundColor(int color, int start, int end) {
        text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void setSpan(TextView textView) {
        textView.setText(text);
    }
}
