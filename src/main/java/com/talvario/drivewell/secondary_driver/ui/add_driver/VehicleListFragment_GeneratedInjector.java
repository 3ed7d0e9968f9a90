/*
 * Injector contract that supplies the dependencies of a VehicleListFragment instance.
 */
package com.talvario.drivewell.secondary_driver.ui.add_driver;

public interface VehicleListFragment_GeneratedInjector {
    void injectVehicleListFragment(VehicleListFragment vehicleListFragment);
}
