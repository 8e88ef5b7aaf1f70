package com.pelmebex.sanguo.view;

/**
 * What a view offers its controller; each screen's view interface extends it.
 */
public interface IGameViewBase {
}
