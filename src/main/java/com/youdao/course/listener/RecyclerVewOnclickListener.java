/*
 * Click callback carrying a Context and the clicked item position.
 */
package com.youdao.course.listener;

import android.content.Context;

public interface RecyclerVewOnclickListener {

	public void onClick(Context context, int position);
}
