/*
 * Holds integer identifiers for the app's string resources, such as dialog titles, prompts and
 * success or error messages. Each one can be passed wherever Android expects a string resource id,
 * such as Context.getString. The fields are not final, so a value can be reassigned at run time.
 * The private constructor keeps the class from being instantiated from outside.
 */
package com.valbelor.basemusic;

public final class R$string {
    public static int can_t_play_this_song = 0x7f1300c9;
    public static int cancel = 0x7f1300ca;
    public static int confirm_delete_action = 0x7f1300e4;
    public static int create_playlist_success = 0x7f1300e7;
    public static int delete_song = 0x7f1300f2;
    public static int delete_song_successfully = 0x7f1300f3;
    public static int download_successfully = 0x7f130101;
    public static int downloading = 0x7f130102;
    public static int enter_song_name = 0x7f130116;
    public static int error = 0x7f130118;
    public static int favorites = 0x7f130157;
    public static int new_name_song = 0x7f13020d;
    public static int new_song_name_is_not_empty = 0x7f13020f;
    public static int new_song_name_must_to_be_diferrent_old_name = 0x7f130210;
    public static int ok = 0x7f130221;
    public static int rename = 0x7f130233;
    public static int rename_song = 0x7f130234;
    public static int rename_song_successfully = 0x7f130235;
    public static int rename_success = 0x7f130236;
    public static int you_have_to_enter_name = 0x7f1302d7;
    private R$string() {}
}
