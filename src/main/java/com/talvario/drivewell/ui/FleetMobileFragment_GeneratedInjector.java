/*
 * Declares the one method through which a FleetMobileFragment receives its dependencies.
 */
package com.talvario.drivewell.ui;

public interface FleetMobileFragment_GeneratedInjector {
	void injectFleetMobileFragment(FleetMobileFragment fleetMobileFragment);
}
