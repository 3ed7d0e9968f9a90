package app.sensor;

import kotlinx.coroutines.flow.s;
import kotlinx.coroutines.flow.MutableSharedFlow;

import java.util.Map;

/**
 * Channels for model download and cancel requests, exposed only as read-only flows.
 */
public final class DownloadRequestChannel implements ModelDownloadTriggers {
  /**
   * Shared flow with no replay and a buffer of 24; emits are non-blocking tries.
   */
  public final MutableSharedFlow downloadRequests = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow$default(0, 24, null, 5, null);
  public final MutableSharedFlow cancelRequests = kotlinx.coroutines.flow.SharedFlowKt.MutableSharedFlow$default(0, 24, null, 5, null);
  public final s downloadFlow = FlowHelpers.asReadOnly(downloadRequests);
  public final s cancelFlow = FlowHelpers.asReadOnly(cancelRequests);

  @Override
  public s getDownloadFlow() {
    return this.downloadFlow;
  }

  @Override
  public s getCancelFlow() {
    return this.cancelFlow;
  }

  @Override
  public void emitCancel(int requestId) {
    // A false result means the emit was rejected. The request is then dropped and only logged,
    // never retried.
    if (!this.cancelRequests.b(requestId)) {
      Map tags = kotlin.collections.w_2.V();
      RoboticsLog.instance.log(DownloadRequestChannel.class.getSimpleName(), "Emitting cancel model download request failed", tags, null);
    }
  }

  @Override
  public void emitDownload(ModelDownloadRequest request) {
    if (!this.downloadRequests.b(request)) {
      Map tags = kotlin.collections.w_2.V();
      RoboticsLog.instance.log(DownloadRequestChannel.class.getSimpleName(), "Emitting model download request failed", tags, null);
    }
  }

}
