/*
 * Passes model download requests and cancel request ids to collectors through two shared flows,
 * and exposes read-only views of each. Emitting never suspends: tryEmit either accepts the value
 * or fails, and a failure only logs a warning, so the value is dropped.
 */
package app.sensor;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import java.util.Map;

public final class DownloadRequestChannel implements ModelDownloadTriggers {
  /**
   * No replay and 24 buffer slots; when collectors fall behind and the buffer fills, tryEmit
   * returns false instead of dropping older values.
   */
  public final MutableSharedFlow<ModelDownloadRequest> downloadRequests = SharedFlowKt.MutableSharedFlow(0, 24, BufferOverflow.SUSPEND);
  public final MutableSharedFlow<Integer> cancelRequests = SharedFlowKt.MutableSharedFlow(0, 24, BufferOverflow.SUSPEND);
  /**
   * Read-only views let callers collect without being able to emit.
   */
  public final SharedFlow<ModelDownloadRequest> downloadFlow = FlowKt.asSharedFlow(downloadRequests);
  public final SharedFlow<Integer> cancelFlow = FlowKt.asSharedFlow(cancelRequests);

  @Override
  public SharedFlow<ModelDownloadRequest> getDownloadFlow() {
    return this.downloadFlow;
  }

  @Override
  public SharedFlow<Integer> getCancelFlow() {
    return this.cancelFlow;
  }

  @Override
  public void emitCancel(int requestId) {
    if (!this.cancelRequests.tryEmit(requestId)) {
      Map tags = kotlin.collections.MapsKt.emptyMap();
      LogDispatcher.INSTANCE.logWarning(DownloadRequestChannel.class.getSimpleName(), "Emitting cancel model download request failed", tags, null);
    }
  }

  @Override
  public void emitDownload(ModelDownloadRequest request) {
    if (!this.downloadRequests.tryEmit(request)) {
      Map tags = kotlin.collections.MapsKt.emptyMap();
      LogDispatcher.INSTANCE.logWarning(DownloadRequestChannel.class.getSimpleName(), "Emitting model download request failed", tags, null);
    }
  }

}
