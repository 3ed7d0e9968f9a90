/*
 * Stand-in for the bug-report library's APM session coordinator type (apm.sync.SyncCoordinator,
 * imported as provider.ConfigProvider too; not served).
 */
package apm.sync;

import model.SessionRecord;

public interface SyncCoordinator {
    SessionRecord getCurrentSession();
}
