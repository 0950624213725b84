/*
 * Adds a list of FilmographyInfo to ParseBase. It is null until setFilmographyList stores one, and
 * the getter returns that same list.
 */
package com.calvivia.android.yg.utils.socket.parse;

import app.info.FilmographyInfo;

import java.util.ArrayList;

public class ParseFilmoList extends ParseBase {
    private ArrayList<FilmographyInfo> filmographyList;

    public ArrayList<FilmographyInfo> getFilmographyList() {
        return filmographyList;
    }

    public void setFilmographyList(ArrayList<FilmographyInfo> filmographyList) {
        this.filmographyList = filmographyList;
    }

}
