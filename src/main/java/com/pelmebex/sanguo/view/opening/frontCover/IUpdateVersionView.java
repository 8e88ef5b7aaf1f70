/*
 * Marker view interface for the update-version screen; it adds no methods to IGameViewBase.
 */
package com.pelmebex.sanguo.view.opening.frontCover;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IUpdateVersionView extends IGameViewBase {
}
