/*
 * Marker view interface for the package type popup, with no members of its own.
 */
package com.pelmebex.sanguo.view.opening.verifyPackageVersion;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IVerifyPackageTypeView extends IGameViewBase {
}
