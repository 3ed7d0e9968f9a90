/*
 * Injector contract that supplies the dependencies of an EditSecondaryFragment instance.
 */
package com.talvario.drivewell.secondary_driver.ui.edit;

public interface EditSecondaryFragment_GeneratedInjector {
    void injectEditSecondaryFragment(EditSecondaryFragment editSecondaryFragment);
}
