/*
 * Stand-in for the bug-report library's screenshot provider (renamed into capture, not served):
 * its presence tells ScreenshotManager that an activity was there to capture.
 */
package capture;

public final class CaptureProvider {
}
