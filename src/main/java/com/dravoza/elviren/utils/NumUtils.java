/*
 * Shortens counts with Chinese units. From 10000 to 999999 it shows one decimal of 万 (12345 gives
 * 1.2万). Up to 99999999 it integer-divides (1234567 gives 123万). Above that it uses 亿.
 */
package com.dravoza.elviren.utils;

import java.text.DecimalFormat;

public class NumUtils {

    public static String numberFilter(int number) {
        if (number > 9999 && number <= 999999) {
            return new DecimalFormat("##.#").format(number / 10000f) + "万";
        } else if (number > 999999 && number <= 99999999) {
            return number / 10000 + "万";
        } else if (number > 99999999) {
            return new DecimalFormat("##.#").format(number / 100000000f) + "亿";
        }

        return number + "";
    }
}
