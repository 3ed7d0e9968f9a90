/*
 * Injector contract that supplies the dependencies of a SecondaryDriverMainActivity instance.
 */
package com.talvario.drivewell.secondary_driver.ui;

public interface SecondaryDriverMainActivity_GeneratedInjector {
    void injectSecondaryDriverMainActivity(SecondaryDriverMainActivity secondaryDriverMainActivity);
}
