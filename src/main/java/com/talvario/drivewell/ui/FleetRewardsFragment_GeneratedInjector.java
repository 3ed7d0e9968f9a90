/*
 * Declares the one method through which a FleetRewardsFragment receives its dependencies.
 */
package com.talvario.drivewell.ui;

public interface FleetRewardsFragment_GeneratedInjector {
	void injectFleetRewardsFragment(FleetRewardsFragment fleetRewardsFragment);
}
