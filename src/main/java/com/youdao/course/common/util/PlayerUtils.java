package com.youdao.course.common.util;

import android.content.Context;

import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.StringUtils;

public class PlayerUtils {
	/** 记忆播放位置 */
	public static void logCurrentVideoPosition(Context context,
			String fullLessonID, long videoPosition) {
		// Stores the position when it is beyond 10000 and the id is not empty. Each lesson
		// has its own key.
		if (!StringUtils.isEmpty(fullLessonID) && videoPosition > 10000) {
			PreferenceUtil.putLong("position_rem_prefix" + fullLessonID,
					videoPosition);
		}
	}

	/** 初始化播放位置 */
	public static long getCurrentVideoPosition(Context context,
			String fullLessonID) {
		// Returns 0 when no position has been stored.
		return PreferenceUtil.getLong("position_rem_prefix" + fullLessonID, 0);
	}
}
