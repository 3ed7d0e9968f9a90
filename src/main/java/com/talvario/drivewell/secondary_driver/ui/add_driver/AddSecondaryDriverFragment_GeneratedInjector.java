/*
 * Injector contract that supplies the dependencies of an AddSecondaryDriverFragment instance.
 */
package com.talvario.drivewell.secondary_driver.ui.add_driver;

public interface AddSecondaryDriverFragment_GeneratedInjector {
    void injectAddSecondaryDriverFragment(AddSecondaryDriverFragment addSecondaryDriverFragment);
}
