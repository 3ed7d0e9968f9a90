/*
 * Declares the injection entry point that fills a VitalityDashboardFragment's fields.
 */
package com.talvario.drivewell.ui;

public interface VitalityDashboardFragment_GeneratedInjector {
    void injectVitalityDashboardFragment(VitalityDashboardFragment vitalityDashboardFragment);
}
