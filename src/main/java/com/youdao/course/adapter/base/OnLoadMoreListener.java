/*
 * Declares one no-argument callback, onLoadMore, for implementers to supply.
 */
package com.youdao.course.adapter.base;

public interface OnLoadMoreListener {
    void onLoadMore();
}
