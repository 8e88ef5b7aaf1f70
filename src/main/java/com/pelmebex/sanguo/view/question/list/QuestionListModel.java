package com.pelmebex.sanguo.view.question.list;

/**
 * One element of a question list page: the first element carries only the page numbers, the
 * others one question each. State 0 is not answered yet, 1 answered.
 */
public class QuestionListModel {
	private int pageNum;
	private int totalPage;
	private String typeName;
	private String content;
	private int state;
	private String reply;
	private String time;
	private String replyTime;

	public int getPageNum() {
		return pageNum;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public String getQuestionTypeName() {
		return typeName;
	}

	public String getQuestionContent() {
		return content;
	}

	public int getQuestionState() {
		return state;
	}

	public String getReplyContent() {
		return reply;
	}

	public String getQuestionTime() {
		return time;
	}

	public String getReplyTime() {
		return replyTime;
	}
}
