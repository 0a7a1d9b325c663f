// Stand-in for the maker's publishing library (com.youdao.ydpublish): told of the composer's image actions: take a photo, pick one, drop the one attached.
package com.youdao.ydpublish.view;

public interface IImageSelectorActionListener {
    void onPhotoTake();

    void onImageSelect();

    void onImageCancel();
}
