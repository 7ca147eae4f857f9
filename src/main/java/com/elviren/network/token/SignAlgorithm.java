/*
 * Turns a string into a lowercase hex digest. The MD5 and SHA1 constants hash the input's
 * default-charset bytes with MessageDigest and share bytes2Hex for the formatting.
 */
package com.elviren.network.token;

import com.elviren.utils.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public interface SignAlgorithm {

    /**
     * Masks each byte with 0xFF so negative bytes map to 0–255, and left-pads single digits,
     * giving two chars per byte: -1 becomes "ff" and 10 becomes "0a".
     */
    static String bytes2Hex(byte[] bts) {
        StringBuilder des = new StringBuilder();
        String tmp;
        for (int i = 0; i < bts.length; i++) {
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des.append("0");
            }
            des.append(tmp);
        }
        return des.toString();
    }

    /**
     * Yields a 32-char hex digest. When TextUtils.isEmpty reports the input empty, or MD5 is
     * unavailable, it returns an empty string instead.
     */
    SignAlgorithm MD5 = src -> {
        if (TextUtils.isEmpty(src)) {
            return "";
        }

        try {
            final MessageDigest instance = MessageDigest.getInstance("MD5");

            byte[] bts = instance.digest(src.getBytes());
            return bytes2Hex(bts);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    };

    /**
     * Yields a 40-char hex digest and an empty string for empty input, but null rather than an
     * empty string when SHA-1 is unavailable.
     */
    SignAlgorithm SHA1 = new SignAlgorithm() {
        @Override
        public String apply(String src) {
            if (TextUtils.isEmpty(src)) {
                return "";
            }
            byte[] in = src.getBytes();
            try {
                // 获取SHA-1算法摘要实例
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");
                // 将输入字节传入摘要值中
                messageDigest.update(in);
                // 获取摘要值的字节数组表示
                byte[] out = messageDigest.digest();
                return bytes2Hex(out);
            } catch (NoSuchAlgorithmException e) {
                return null;
            }
        }
    };

    String apply(String src);
}
