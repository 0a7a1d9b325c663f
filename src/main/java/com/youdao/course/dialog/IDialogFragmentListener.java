package com.youdao.course.dialog;

public interface IDialogFragmentListener {
    /**
     *
     * @param requestCode 请求code
     * @param result 返回结果
     * @param position 响应位置，无为-1
     */
    void onPositiveBtnClick(int requestCode, String result, int position);

    /**
     * For cancels, SimpleEditDialog passes an empty result and no position.
     */
    void onNegativeBtnClick(int requestCode, String result);
}
