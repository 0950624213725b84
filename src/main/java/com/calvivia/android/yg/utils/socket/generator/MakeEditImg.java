/*
 * Holds a list of EditImgInfo that starts empty rather than null. getEditImgs returns that same
 * list, and setEditImgs replaces the reference.
 */
package com.calvivia.android.yg.utils.socket.generator;

import app.info.EditImgInfo;

import java.util.ArrayList;

public class MakeEditImg {
    
    private ArrayList < EditImgInfo > editImgs = null;
    
    public MakeEditImg() {
        editImgs = new ArrayList < EditImgInfo >();
    }
    
    public ArrayList < EditImgInfo > getEditImgs() {
        return editImgs;
    }
    
    public void setEditImgs(ArrayList < EditImgInfo > editImgs) {
        this.editImgs = editImgs;
    }
    
}
