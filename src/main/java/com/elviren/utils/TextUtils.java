/*
 * String checks, typeface helpers and compact count formatting for display. The typeface setters
 * ignore a null TextView and catch font-loading failures so a bad font never crashes the caller.
 * valueOf shortens large counts to 万/亿 for zh-CN and to k/m/b elsewhere, rounding each tier to one
 * decimal place.
 */
package com.elviren.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.Locale;

public final class TextUtils {

    private TextUtils() {
    }

    public static boolean isEmpty(@Nullable CharSequence str) {
        // Null and zero length both count as empty.
        return str == null || str.length() == 0;
    }

    public static boolean equals(@Nullable CharSequence cs1, @Nullable CharSequence cs2) {
        if (cs1 == null && cs2 == null) {
            return true;
        }
        if (cs1 == null) {
            return false;
        }
        // Uses cs1's own equals, so different CharSequence types with the same characters, such as
        // a String and a StringBuilder, count as unequal.
        return cs1.equals(cs2);
    }

    public static void setFontFamily(TextView textView, @FontFamily String family, int style) {
        if (textView == null) {
            return;
        }
        try {
            // Typeface.create with a family name falls back to a system font if the name is
            // unknown; IndexOutOfBoundsException from broken font data is swallowed.
            textView.setTypeface(Typeface.create(family, style));
        } catch (IndexOutOfBoundsException ignored) {
            // font ttf异常，忽略
        }
    }

    public static void setFontFamily(@FontFamily String family, TextView ...textViews) {
        // Null entries are skipped by the single-view overload; every view gets the NORMAL style.
        for (TextView textView : textViews) {
            setFontFamily(textView, family, Typeface.NORMAL);
        }
    }

    public static void setFontFamily(TextView textView, @FontFamily String family) {
        setFontFamily(textView, family, Typeface.NORMAL);
    }

    public static void setNumberTypeFace(TextView textView, Context context) {
        if (textView != null && context != null) {
            try {
                // The font is loaded once from assets and cached by FontUtils; if loading fails,
                // null is returned and the view keeps its current typeface.
                Typeface typeFace = FontUtils.getFromAsset("alte-din.ttf", context);
                if (typeFace != null) {
                    textView.setTypeface(typeFace);
                }
            } catch (IndexOutOfBoundsException ignored) {
                // font ttf异常，忽略
            }
        }
    }

    public static void setBoldItalicTypeFace(TextView tv) {
        if (tv == null) {
            return;
        }
        // Uses the default family in bold italic.
        Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
        tv.setTypeface(typeface);
    }

    public static void setTextTypeface(@NonNull TextView textView, Typeface typeface, int style) {
        try {
            // Any exception is printed and swallowed, so the view keeps its previous typeface.
            textView.setTypeface(typeface, style);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理数据转化显示
     *
     * @param locale
     * @param count  典型应用场景:点赞，点亮，观看人数。。。
     * @return 1000  ==> 1k
     * 1000000 ==> 1m
     * 1000000000 ==> 1b
     */
    public static String valueOf(Locale locale, long count) {
        //处理数据转化显示
        double result = 0;

        // Language and country are compared case-insensitively, and only zh-CN uses the 万/亿 scale.
        // Counts at or below the threshold, including negatives, are returned unchanged.
        if (toLowerCase(locale.getLanguage()).equals("zh") && toLowerCase(locale.getCountry()).equals("cn")) {
            //超过9999时显示万
            if (count <= 9999) {
                return String.valueOf(count);
            } else {
                // The float quotient is turned into a string before BigDecimal so the rounding
                // works on its shown digits; for example, 12345 gives 1.2345, then rounded to 1.2.
                // Float keeps only about seven significant digits of very large counts.
                BigDecimal b1 = new BigDecimal(count / 10000f + "");
                double tmp = b1.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (tmp <= 9999) {
                    // The tenths digit decides the format: 1.2 gives "1.2万", while 20000 gives
                    // 2.0, then 20 % 10 == 0, then "2万". String.format uses the default locale, so
                    // the decimal separator may differ.
                    return String.format((int) (tmp * 10) % 10 == 0 ? "%.0f万" : "%.1f万", tmp);
                } else {
                    // A rounded 万 value above 9999 is scaled again to 亿; for example, 123456789
                    // gives 12345.7, then 1.23457, then "1.2亿".
                    result = tmp / 10000d;
                    BigDecimal b2 = new BigDecimal(result + "");
                    double tmp2 = b2.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    return String.format((int) (tmp2 * 10) % 10 == 0 ? "%.0f亿" : "%.1f亿", tmp2);
                }
            }
        } else {
            //10万显示 100k
            if (count <= 999) {
                return String.valueOf(count);
            } else {
                BigDecimal b1 = new BigDecimal(count / 1000f + "");
                // Rounding can push a value into the next tier: 999960 gives 999.96, which rounds
                // to 1000.0, fails tmp <= 999, and becomes "1m".
                double tmp = b1.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (tmp <= 999) {
                    return String.format((int) (tmp * 10) % 10 == 0 ? "%.0fk" : "%.1fk", tmp);
                } else {
                    result = tmp / 1000d;
                    BigDecimal b2 = new BigDecimal(result + "");
                    double tmp2 = b2.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // Unlike the k tier, this comparison is strict, so a rounded value of 999.0
                    // already moves to the b tier.
                    if (tmp2 < 999) {
                        return String.format((int) (tmp2 * 10) % 10 == 0 ? "%.0fm" : "%.1fm", tmp2);
                    } else {
                        result = tmp2 / 1000;
                        BigDecimal b3 = new BigDecimal(result + "");
                        double tmp3 = b3.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        // No tier beyond b, so very large counts show as large b values.
                        return String.format((int) (tmp3 * 10) % 10 == 0 ? "%.0fb" : "%.1fb", tmp3);
                    }
                }
            }
        }

    }

    public static String toUpperCase(String str) {
        // Null or empty input is returned as is.
        if (TextUtils.isEmpty(str)) {

            return str;
        }
        // Locale.US keeps case mapping the same on every device, so results do not change with the
        // user's language (for example, dotless i in Turkish).
        return str.toUpperCase(Locale.US);
    }

    public static String toLowerCase(String str) {
        if (TextUtils.isEmpty(str)) {

            return str;
        }
        return str.toLowerCase(Locale.US);
    }


    /**
     * Source-only retention: the annotation lets lint check family arguments at compile time and
     * has no runtime effect.
     */
    @StringDef({
            FontFamily.SANS_SERIF,
            FontFamily.SANS_SERIF_MEDIUM,
            FontFamily.SANS_SERIF_CONDENSED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontFamily {
        String SANS_SERIF = "sans-serif";
        String SANS_SERIF_MEDIUM = "sans-serif-medium";
        String SANS_SERIF_CONDENSED = "sans-serif-condensed";
    }
}
