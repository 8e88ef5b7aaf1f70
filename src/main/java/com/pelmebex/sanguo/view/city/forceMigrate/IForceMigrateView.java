/*
 * Marker view interface for the force-migrate screen; it adds no methods to IGameViewBase.
 */
package com.pelmebex.sanguo.view.city.forceMigrate;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IForceMigrateView extends IGameViewBase {
}
