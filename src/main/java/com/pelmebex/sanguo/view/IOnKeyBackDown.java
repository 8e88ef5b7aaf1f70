package com.pelmebex.sanguo.view;

/**
 * A window that handles Back itself; returning true consumes it.
 */
public interface IOnKeyBackDown {
	public boolean onKeyBackDown();
}
