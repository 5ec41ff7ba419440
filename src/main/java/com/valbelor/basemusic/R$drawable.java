/*
 * Holds the integer resource identifier of one drawable.
 */
package com.valbelor.basemusic;

public final class R$drawable {
    public static int ic_music_pl = 0x7f080226;
    private R$drawable() {}
}
