/*
 * Formats fen amounts as yuan text without trailing zeros.
 */
package com.fentenix.pay.mobile.iapppaysecservice.utils;

/**
 * 金额文本的格式化
 */
public final class TextFormat {

    /** 去掉小数末尾的 0 和多余的小数点，如 "10.0" → "10"，"12.50" → "12.5" */
    public static String trimZeros(String str) {
        // Text without a decimal point returns unchanged, so the zeros in a whole number like
        // "100" are kept.
        if (str.indexOf('.') < 0) {
            return str;
        }
        str = str.replaceAll("0+$", "");
        return str.endsWith(".") ? str.substring(0, str.length() - 1) : str;
    }

    /** 分转换为元，如 1250 → "12.5" + unit */
    public static String formatAmount(int fen, String unit) {
        // 5 fen gives "0.05", which trimZeros leaves as it is.
        return trimZeros(String.format("%.2f", fen / 100.0)) + unit;
    }
}
