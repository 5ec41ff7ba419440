/*
 * Captures List<AudioEntity> as a runtime type for Gson when the saved last song list is read.
 */
package com.valbelor.basemusic.utils;

import com.google.gson.reflect.TypeToken;
import com.valbelor.basemusic.data.model.AudioEntity;

import java.util.List;

 class AudioListTypeToken extends TypeToken<List<AudioEntity>> {
    public AudioListTypeToken() {
    }
}
