/*
 * Holds the integer resource identifier of the app's one theme style.
 */
package com.valbelor.basemusic;

public final class R$style {
    public static int Theme_MusicAppBase = 0x7f1402a6;
    private R$style() {}
}
