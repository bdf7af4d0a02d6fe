package com.exam.pratiyogita_hi.utils;

/**
 * Writes numbers in Devanagari digits.
 */
public class NumberConvertor {

    /**
     * Digits 0-9 become Devanagari digits; every other character stays.
     */
    public static String AsciiToDevnagiri(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append(c >= '0' && c <= '9' ? (char) ('\u0966' + (c - '0')) : c);
        }
        return builder.toString();
    }
}
