/*
 * True only for a non-null string with at least one character.
 */
package com.weldaren.gamemachine.utils;

public class TextUtils {

    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
