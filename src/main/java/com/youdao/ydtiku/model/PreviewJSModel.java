/*
 * Plain holder for an image list and the index of the image that was clicked in it; the accessors
 * only read and replace the two fields.
 */
package com.youdao.ydtiku.model;

import java.util.ArrayList;

public class PreviewJSModel {

    private int imgClickIndex;
    private ArrayList<ImageModel> imgList;

    public int getImgClickIndex() {
        return imgClickIndex;
    }

    public void setImgClickIndex(int imgClickIndex) {
        this.imgClickIndex = imgClickIndex;
    }

    public ArrayList<ImageModel> getImgList() {
        return imgList;
    }

    public void setImgList(ArrayList<ImageModel> imgList) {
        this.imgList = imgList;
    }
}
