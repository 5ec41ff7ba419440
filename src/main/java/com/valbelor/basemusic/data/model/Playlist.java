package com.valbelor.basemusic.data.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Playlist implements Serializable {

    public int id;
    public String name;
    /**
     * Starts empty, so songs can be appended to a new playlist without a null check.
     */
    public ArrayList<AudioEntity> songs = new ArrayList<>();
}
