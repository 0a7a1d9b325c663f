/*
 * Turns bracketed emoji tokens such as "[xOk]" or "[q错了]" in chat or course text into drawable
 * images, in two ways. The static block fills emojiMap with one literal regex per token, and every
 * other method walks that map. addEmojis and getEmojiText put ImageSpans straight onto a
 * Spannable. getFormatContent rewrites link targets, has addHtmlEmojis swap tokens for img tags
 * carrying resource ids, and then parses the HTML with imageGetter, which turns those ids back
 * into drawables.
 */
package com.youdao.course.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.youdao.course.CourseApplication;
import com.youdao.course.R;
import com.youdao.device.YDDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {

	private static final String emo_1 = "[xGO]";
	private static final String emo_2 = "[xGOOD]";
	private static final String emo_3 = "[xNo]";
	private static final String emo_4 = "[xOk]";
	private static final String emo_5 = "[xSO_EASE]";
	private static final String emo_6 = "[xYEAH]";
	private static final String emo_7 = "[x额]";
	private static final String emo_8 = "[x发奋]";
	private static final String emo_9 = "[x发怒]";
	private static final String emo_10 = "[x干巴爹]";
	private static final String emo_11 = "[x汗]";
	private static final String emo_12 = "[x哼]";
	private static final String emo_13 = "[x加油]";
	private static final String emo_14 = "[x开心]";
	private static final String emo_15 = "[x啦啦啦]";
	private static final String emo_16 = "[x满足]";
	private static final String emo_17 = "[x努力]";
	private static final String emo_18 = "[x亲亲]";
	private static final String emo_19 = "[x伤心]";
	private static final String emo_20 = "[x什么]";
	private static final String emo_21 = "[x太难了]";
	private static final String emo_22 = "[x吓]";
	private static final String emo_23 = "[x疑惑]";
	private static final String emo_24 = "[x晕]";
	private static final String emo_25 = "[x赞]";
	private static final String emo_26 = "[q棒棒哒]";
	private static final String emo_27 = "[q背单词]";
	private static final String emo_28 = "[q错了]";
	private static final String emo_29 = "[q对了]";
	private static final String emo_30 = "[q居然会]";
	private static final String emo_31 = "[q你走神了]";
	private static final String emo_32 = "[q笑cry]";
	private static final String emo_33 = "[q又错了]";
	private static final String emo_34 = "[q又考了]";
	/**
	 * Worked out once when the class loads, so CourseApplication must already have an instance by
	 * the first use of this class; every HTML emoji image is drawn as a square of this size.
	 */
	private static final int BIG_EMOTION_SIZE = YDDevice.dip2px(CourseApplication.getInstance().getApplicationContext(), 36f);
	
	private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();
	/**
	 * HashMap order is unspecified, so the methods below visit tokens in no fixed order; this has
	 * no effect on results because no token can match inside another, e.g. "[xGO]" needs "]" right
	 * after "GO" and so never matches in "[xGOOD]".
	 */
	private static final Map<Pattern, Integer> emojiMap = new HashMap<Pattern, Integer>();
	private static final String TAG = EmojiUtils.class.getSimpleName();
	
	static {
		addPattern(emo_1, R.drawable.xgo);
		addPattern(emo_2, R.drawable.xgood);
		addPattern(emo_3, R.drawable.xno);
		addPattern(emo_4, R.drawable.xok);
		addPattern(emo_5, R.drawable.xso_ease);
		addPattern(emo_6, R.drawable.xyeah);
		addPattern(emo_7, R.drawable.xe);
		addPattern(emo_8, R.drawable.xwork);
		addPattern(emo_9, R.drawable.xangry);
		addPattern(emo_10, R.drawable.xgbd);
		addPattern(emo_11, R.drawable.xsweat);
		addPattern(emo_12, R.drawable.xheng);
		addPattern(emo_13, R.drawable.xcomeon);
		addPattern(emo_14, R.drawable.xhappy);
		addPattern(emo_15, R.drawable.xlalala);
		addPattern(emo_16, R.drawable.xsatisfy);
		addPattern(emo_17, R.drawable.xendeavor);
		addPattern(emo_18, R.drawable.xqinqin);
		addPattern(emo_19, R.drawable.xhurt);
		addPattern(emo_20, R.drawable.xwhat);
		addPattern(emo_21, R.drawable.xsohard);
		addPattern(emo_22, R.drawable.xscare);
		addPattern(emo_23, R.drawable.xdoubt);
		addPattern(emo_24, R.drawable.xswoon);
		addPattern(emo_25, R.drawable.xzang);
		addPattern(emo_26, R.drawable.q_bbd);
		addPattern(emo_27, R.drawable.q_bdc);
		addPattern(emo_28, R.drawable.q_cl);
		addPattern(emo_29, R.drawable.q_dl);
		addPattern(emo_30, R.drawable.q_jrh);
		addPattern(emo_31, R.drawable.q_nzsl);
		addPattern(emo_32, R.drawable.q_xcry);
		addPattern(emo_33, R.drawable.q_ycl);
		addPattern(emo_34, R.drawable.q_ykl);
	}

	/**
	 * Pattern.quote makes the brackets and letters match literally rather than as a character
	 * class.
	 */
	private static void addPattern(String emoji, int resourceId) {
		emojiMap.put(Pattern.compile(Pattern.quote(emoji)), resourceId);
	}

	/**
	 * Returns true only if at least one ImageSpan was added; text with no tokens comes back
	 * unchanged with false.
	 */
	public static boolean addEmojis(Context context, Spannable spannable) {
		boolean hasChanges = false;
		for (Map.Entry<Pattern, Integer> entry : emojiMap.entrySet()) {
			Matcher matcher = entry.getKey().matcher(spannable);
			while (matcher.find()) {
				boolean set = true;
				// An ImageSpan already lying wholly inside the match is removed and replaced; if
				// one spills past either end, the match is left alone, though spans met before it
				// in this loop are already gone.
				for (ImageSpan span : spannable.getSpans(matcher.start(),
						matcher.end(), ImageSpan.class)) {
					if (spannable.getSpanStart(span) < matcher.start()
							|| spannable.getSpanEnd(span) > matcher.end()) {
						set = false;
						break;
					} else {
						spannable.removeSpan(span);
					}
				}

				if (set) {
					hasChanges = true;
					spannable.setSpan(
							new ImageSpan(context, entry.getValue()),
							matcher.start(), matcher.end(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}

		return hasChanges;
	}

	/**
	 * Each token becomes an img tag whose src is the decimal resource id, e.g. "hi[xOk]" becomes
	 * "hi<img src='N'/>" where N is R.drawable.xok; the replacement holds no '$' or '\\', so
	 * appendReplacement copies it as written.
	 */
	public static String addHtmlEmojis(String source) {
		String result = source;
		for (Map.Entry<Pattern, Integer> entry : emojiMap.entrySet()) {
			Matcher matcher = entry.getKey().matcher(result);
			StringBuffer stringBuffer = new StringBuffer();
			while (matcher.find()) {
				matcher.appendReplacement(stringBuffer, "<img src='"
						+ entry.getValue() + "'/>");

			}
			matcher.appendTail(stringBuffer);
			result = stringBuffer.toString();
		}
		return result;
	}
	
	public static Spannable getEmojiText(Context context, CharSequence text) {
		Spannable spannable = spannableFactory.newSpannable(text);
		addEmojis(context, spannable);
		return spannable;
	}

	/**
	 * True when any token appears anywhere in key, not only when key equals a token: "a[xNo]b"
	 * returns true.
	 */
	public static boolean containsKey(String key) {
		boolean b = false;
		for (Map.Entry<Pattern, Integer> entry : emojiMap.entrySet()) {
			Matcher matcher = entry.getKey().matcher(key);
			if (matcher.find()) {
				b = true;
				break;
			}
		}

		return b;
	}

	public static Spanned getFormatContent(String str) {
		Logcat.d(TAG, "content : " + str);
		// Newlines are dropped and "href = \"" is tightened to "href=\"" so the checks below see
		// one spelling.
		String content = str.replace("\n", "").replace("href = \"", "href=\"");
		if (content.contains("href=\"")) {
			if (!content.contains("http://")) {
				content = content.replace("href=\"", "href=\""
						+ "ydcourse://");
			}else{
				content = content.replace("http://", "ydcourse://");
			}
		}
		String formatContent = addHtmlEmojis(content);
		Logcat.d(TAG, "formatContent : " + formatContent);
		// Passing imageGetter lets the numeric src values made by addHtmlEmojis load as drawables;
		// no tag handler is given.
		return Html.fromHtml(formatContent, imageGetter, null);
	}
	
	// Resolves the drawable resource ids that addHtmlEmojis puts into img tags
	private static Html.ImageGetter imageGetter = new Html.ImageGetter() {

		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			try {
				// A src that is not a whole number, such as an ordinary image URL, throws here,
				// and the catch returns null for it.
				int rId = Integer.parseInt(source);
				drawable = CourseApplication.getInstance().getResources().getDrawable(rId);
				// Without bounds the drawable would be laid out with zero size, so each emoji is
				// fixed to BIG_EMOTION_SIZE square.
				drawable.setBounds(0, 0, BIG_EMOTION_SIZE, BIG_EMOTION_SIZE);
			} catch (Exception e) {
				e.printStackTrace();
				drawable = null;
			}
			return drawable;
		}

	};
}
