/*
 * Stand-in for the bug-report library's base network service (ki.BaseNetworkService, not served):
 * its network manager, executor, owner and the callbacks of the running upload.
 */
package ki;

import a1.RequestExecutor;

import app.logs.upload.UploadContext;

import com.instabug.library.networkv2.ReactiveNetworkManager;
import com.instabug.library.networkv2.request.Request;

public abstract class BaseNetworkService {
    public final ReactiveNetworkManager networkManager;
    public final RequestExecutor requestExecutor;
    public final UploadContext uploadContext;
    public Request.Callbacks callbacks;

    protected BaseNetworkService(ReactiveNetworkManager networkManager, RequestExecutor requestExecutor, UploadContext uploadContext) {
        this.networkManager = networkManager;
        this.requestExecutor = requestExecutor;
        this.uploadContext = uploadContext;
    }
}
