/*
 * Captures the generic type ArrayList<AudioEntity> at runtime, so Gson can build that concrete
 * list when parsing.
 */
package com.valbelor.basemusic.utils;

import com.google.gson.reflect.TypeToken;
import com.valbelor.basemusic.data.model.AudioEntity;

import java.util.ArrayList;

 class ArrayListAudioTypeToken extends TypeToken<ArrayList<AudioEntity>> {
    public ArrayListAudioTypeToken() {
    }
}
