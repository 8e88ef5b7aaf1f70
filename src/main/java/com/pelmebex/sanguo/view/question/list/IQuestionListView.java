/*
 * Marker view interface for the question list, with no members of its own.
 */
package com.pelmebex.sanguo.view.question.list;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IQuestionListView extends IGameViewBase {
}
