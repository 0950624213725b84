/*
 * Adds a list of MediaInfo to ParseBase. It is null until setMediaList stores one, and the getter
 * returns that list.
 */
package com.calvivia.android.yg.utils.socket.parse;

import app.info.MediaInfo;

import java.util.ArrayList;

public class ParseMediaList extends ParseBase {
    private ArrayList < MediaInfo > mediaList;

    public ArrayList < MediaInfo > getMediaList() {
        return this.mediaList;
    }

    public void setMediaList(ArrayList < MediaInfo > mediaList) {
        this.mediaList = mediaList;
    }

}
