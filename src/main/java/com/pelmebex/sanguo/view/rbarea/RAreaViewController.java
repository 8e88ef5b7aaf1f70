package com.pelmebex.sanguo.view.rbarea;

/**
 * The return-area bar (messages -1400/-1401) is not in this project; only its flag that the quest
 * screen reads is: true once the return-area quest is complete, which opens the main quest tab.
 */
public class RAreaViewController {
	public static boolean isComplete = false;
}
