/*
 * Builds a styled text in which each non-overlapping occurrence of a word is coloured. Call
 * setAllstr, setStr and setColor, which can be chained, and then fillColor; null text becomes "".
 */
package com.evdadex.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of a word inside a text.
 */
public class StringFormatUtil {
    private Context context;
    private String allstr = "";
    private String str = "";
    /**
     * Stays 0, a fully transparent colour, until setColor is called.
     */
    private int color;

    public StringFormatUtil(Context context) {
        this.context = context;
    }

    public StringFormatUtil setAllstr(String allstr) {
        this.allstr = allstr == null ? "" : allstr;
        return this;
    }

    public StringFormatUtil setStr(String str) {
        this.str = str == null ? "" : str;
        return this;
    }

    public StringFormatUtil setColor(int colorRes) {
        // Resolves the colour resource when called, so the context must be valid then.
        this.color = context.getResources().getColor(colorRes);
        return this;
    }

    public SpannableStringBuilder fillColor() {
        SpannableStringBuilder builder = new SpannableStringBuilder(allstr);
        // Returns here because an empty word would match at the same index forever.
        if (str.isEmpty()) {
            return builder;
        }
        int index = allstr.indexOf(str);
        while (index >= 0) {
            builder.setSpan(new ForegroundColorSpan(color), index, index + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the match's end, so matches never overlap: in "aaa", the
            // word "aa" colours only indices 0 to 2.
            index = allstr.indexOf(str, index + str.length());
        }
        return builder;
    }
}
