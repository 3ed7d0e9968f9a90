/*
 * Stand-in for the bug-report library's Disclaimer type (not served), which DisclaimerImpl
 * implements.
 */
package app.disclaimer;

public interface Disclaimer {
}
