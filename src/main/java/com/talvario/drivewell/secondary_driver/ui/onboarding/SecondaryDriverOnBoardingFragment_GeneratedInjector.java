/*
 * Hook through which the component injects the onboarding fragment's members.
 */
package com.talvario.drivewell.secondary_driver.ui.onboarding;

public interface SecondaryDriverOnBoardingFragment_GeneratedInjector {
  void injectSecondaryDriverOnBoardingFragment(SecondaryDriverOnBoardingFragment fragment);
}
