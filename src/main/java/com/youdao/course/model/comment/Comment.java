/*
 * One page of comment results: a success flag, paging data in CommentPageInfo and the CommentInfo
 * entries. Until set they stay false, null and null.
 */
package com.youdao.course.model.comment;

import java.util.List;

public class Comment {
	private boolean success;
	private CommentPageInfo page;
	private List<CommentInfo> result;

	public boolean isSuccess() {
		return success;
	}
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public CommentPageInfo getPage() {
		return page;
	}
	public void setPage(CommentPageInfo page) {
		this.page = page;
	}
	public List<CommentInfo> getResult() {
		return result;
	}
	public void setResult(List<CommentInfo> result) {
		this.result = result;
	}

}
