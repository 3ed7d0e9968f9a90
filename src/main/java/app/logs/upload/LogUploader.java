package app.logs.upload;

import a1.RequestExecutor;

import io.reactivex.internal.functions.ObjectHelper;

import android.util.Base64;

import com.instabug.library.networkv2.ReactiveNetworkManager;
import com.instabug.library.networkv2.request.FileToUpload;
import com.instabug.library.networkv2.request.Request;
import com.instabug.library.networkv2.request.RequestParameter;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableToListSingle;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ki.BaseNetworkService;

/**
 * Handles uploading SDK internal logs on Instabug's backend
 */
public final class LogUploader extends BaseNetworkService {

    public static LogUploader instance;

    public final LogsConfig logsConfig;

    public LogUploader(ReactiveNetworkManager networkManager, LogsConfig config, UploadContext uploadContext, RequestExecutor requestExecutor) {
        super(networkManager, requestExecutor, uploadContext);
        logsConfig = config;
    }

    /**
     * Uploads each of the given log files and reports the uploaded file paths,
     * or the failure, to the callbacks.
     *
     * @param secret        password part of the basic authorization header.
     * @param email         user name part of the basic authorization header.
     * @param appToken      token sent as the app_token parameter.
     * @param filesToUpload log files to upload.
     * @throws UnsupportedEncodingException if UTF-8 encoding is not supported
     */
    public final void uploadLogs(String secret, String email, String appToken, List filesToUpload) throws UnsupportedEncodingException {
        // One observable per file, each emitting that file's path on success.
        final LinkedList requests = new LinkedList();
        Iterator it = filesToUpload.iterator();
        while (it.hasNext()) {
            File file = (File) it.next();
            // Each file gets its own POST with Basic auth over "email:secret", null parts becoming
            // the text "null"; flag 2 is Base64.NO_WRAP, keeping the header on one line.
            Request request = new Request.Builder().url("https://api.instabug.com/sdklogs/upload").type(2).method("POST").fileToUpload(new FileToUpload("log_file", file.getName(), file.getAbsolutePath(), "file")).addParameter(new RequestParameter<>("app_token", appToken)).addHeader(new RequestParameter<>("Authorization", "Basic " + Base64.encodeToString(((email != null ? email : "null") + ":" + (secret != null ? secret : "null")).getBytes("UTF-8"), 2))).build();
            Observable requestObservable = networkManager.doRequest(2, request);
            FilePathExtractor filePathExtractor = new FilePathExtractor(request);
            requests.add(RxJavaPlugins.onAssembly(new ObservableMap(requestObservable, filePathExtractor)));
        }
        // Merges all per-file streams, with the true flag delaying errors until every request has
        // finished.
        Observable merged = Observable.fromIterable(requests).flatMap(Functions.identity(), true);
        ObjectHelper.verifyPositive(16, "capacityHint");
        // Collects every path into one list; an empty file list yields an empty list, and any
        // failure replaces the list with the error.
        Single single = RxJavaPlugins.onAssembly(new ObservableToListSingle(merged, 16)).subscribeOn(Schedulers.computation()).observeOn(Schedulers.computation());
        SuccessConsumer successConsumer = new SuccessConsumer(this);
        FailureConsumer failureConsumer = new FailureConsumer(this);
        // Subscription starts the uploads; the caller is not blocked and receives results only
        // through the callbacks.
        single.subscribe(new ConsumerSingleObserver<>(successConsumer, failureConsumer));
    }
}
