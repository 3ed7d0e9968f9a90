/*
 * Adds nothing to BaseLogSyncTask; all behavior is inherited.
 */
package app.logs.sync;

public final class LogSyncTask extends BaseLogSyncTask {

}
