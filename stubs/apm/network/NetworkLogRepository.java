/*
 * Stand-in for the bug-report library's APM network log repository type (not served), which
 * NetworkLogCache implements.
 */
package apm.network;

import com.instabug.apm.model.APMNetworkLog;

public interface NetworkLogRepository {
    void updateLog(APMNetworkLog networkLog);

    long insertLog(APMNetworkLog networkLog);
}
