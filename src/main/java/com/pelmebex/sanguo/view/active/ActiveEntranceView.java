package com.pelmebex.sanguo.view.active;

/**
 * The activity entrance of the player info bar, which this project does not hold; named by
 * IPlayerInfoView only.
 */
public class ActiveEntranceView {
}
