/*
 * Sends HTTP requests to an app server through one OkHttp client with a disk cache, which every
 * instance shares, and returns the results as RxJava observables, blocking calls or typed
 * observers. Every request is built by CmtRequestBuilder. It turns a path, which may carry a "/?"
 * query string, plus extra parameters and headers into a Request.Builder for the configured
 * endpoint. For a GET with fromCache set, a cache-only call runs first and its body is emitted or
 * kept before a network call refreshes it, and a network body equal to the cached one is not sent
 * again. Typed get and post serialize with Gson, run the raw request on the io scheduler and parse
 * the reply on a scheduler chosen from the caller's thread. After each request, releaseResponses
 * closes the bodies and publishes a NetworkRequestEvent to observers registered through
 * subscribeToFutureEvents.
 */
package com.talvario.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.Log
import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.AppServerErrorCode
import com.talvario.sdk.types.AppServerErrorInfo
import com.talvario.sdk.types.AppServerResponse
import com.talvario.sdk.types.AppServerResponseException
import com.talvario.sdk.types.Configuration
import com.talvario.sdk.types.NetworkException
import com.talvario.sdk.types.NetworkRequestEvent
import com.talvario.sdk.util.GsonHelper
import com.talvario.sdk.util.HttpUtils
import com.google.gson.Gson
import com.google.gson.JsonParseException
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * cacheMaxAgeDays limits how old an entry the cache-only lookup may accept, for this instance.
 * cacheSizeMb only takes effect if this instance is the first to create the shared client in
 * getHttpClient.
 */
@SuppressLint("StaticFieldLeak")
class PassThruRequester(private val context: Context,
                        configuration: Configuration,
                        secretsProvider: SecretsProvider,
                        private val cacheMaxAgeDays: Int,
                        private val cacheSizeMb: Int) {

    init {
        // Initializers run in declaration order, so a throw here ends construction before
        // InternalConfiguration.get or the CmtRequestBuilder below are reached.
        Sdk.throwIfNotInitialized()
    }

    private val internalConfiguration: InternalConfiguration = InternalConfiguration.get(context)
    private val cmtRequestBuilder: CmtRequestBuilder = CmtRequestBuilder(configuration, secretsProvider)

    /**
     * Both counters appear only in log output, and taskCount also sets the pace of logCacheStats,
     * which logs on every tenth call.
     */
    private var requestCount = 0
    private var taskCount = 0

    /**
     * releaseResponses pushes one NetworkRequestEvent per finished request into this subject.
     */
    private val eventSubject = PublishSubject.create<NetworkRequestEvent>()

    /**
     * Defaults are a 3-day cache age and a 10 MB cache, with the configuration from
     * AppConfiguration and the secrets from the current UserManager.
     */
    constructor(context: Context) : this(context, AppConfiguration.getConfiguration(context),
            UserManager.get(context).secretsProvider, 3, 10)

    constructor(context: Context, cacheMaxAgeDays: Int, cacheSizeMb: Int) : this(context,
            AppConfiguration.getConfiguration(context), UserManager.get(context).secretsProvider,
            cacheMaxAgeDays, cacheSizeMb)

    constructor(context: Context, configuration: Configuration, secretsProvider: SecretsProvider) :
            this(context, configuration, secretsProvider, 3, 10)

    fun subscribeToFutureEvents(subscriber: Observer<NetworkRequestEvent>) {
        // subscribe before any HTTP requests will ensure the user can see all network connections
        eventSubject.subscribe(subscriber)
    }

    /**
     * Holds a request path with its leading slash and query string removed, plus the parameters
     * decoded from that query string.
     */
    class PathSpec(internal var path: String, internal var queryParams: Map<String, String>)

    class CmtRequestBuilder(internal val endpointOverride: String?, internal val configuration: Configuration,
        internal val secretsProvider: SecretsProvider) {
        constructor(configuration:Configuration,
                    secretsProvider:SecretsProvider) : this(null, configuration,
            secretsProvider)

        /**
         * Example: "/trips/?limit=5&name=a%20b" loses its leading slash, and "/?" is found at
         * index 5. The parameters become limit=5 and name="a b", and the path becomes "trips/".
         * Only the two-character "/?" starts a query, so a bare "?" stays in the path. Keys are
         * trimmed but not URL-decoded, and values are both trimmed and decoded.
         */
        private fun parsePath(pathop: String): PathSpec {
            var path = pathop

            if (path.startsWith("/")) {
                path = path.substring(1)
            }

            val queryParams = HashMap<String, String>()

            val queryPos = path.indexOf("/?")
            if (queryPos >= 0) {
                // dropLastWhile removes the empty piece after a trailing "&", so "a=1&" yields
                // only one pair. In "a=b=c", only "a" and "b" are used.
                val queryStr = path.substring(queryPos + 2).split("&".toRegex()).dropLastWhile { it.isEmpty() }
                for (str in queryStr) {
                    val keyValue = str.split("=".toRegex()).dropLastWhile { it.isEmpty() }
                    // A pair without "=" or with an empty value (e.g. "a=") gives a one-element
                    // list, and the missing value is taken as an empty string.
                    queryParams.put(keyValue.getOrElse(0) { "" }.trim({ it <= ' ' }), java.net.URLDecoder.decode(keyValue.getOrElse(1) { "" }.trim({ it <= ' ' }), "UTF-8"))
                }

                // The end index is queryPos + 1, so the slash before "?" is kept and the path ends
                // in "/".
                path = path.substring(0, queryPos + 1)
            }

            return PathSpec(path, queryParams)
        }

        /**
         * Resolves the path, merges the query parameters, picks the scheme and host from the
         * endpoint, then adds the standard headers, followed by the caller's headers. No body or
         * method is set here, because the callers add those through applyRequestBody.
         */
        fun getRequestBuilder(pathop: String, queryParams: Map<String, String>?, headers: Map<String, String>?): Request.Builder {
            val requestBuilder = Request.Builder()
            val urlBuilder = HttpUrl.Builder()

            val pathSpec = parsePath(pathop)
            val path = pathSpec.path
            var queryString = pathSpec.queryParams
            if (queryParams != null) {
                // the query parameters found in the path are merged into a copy of the caller's map
                val merged = HashMap<String, String>(queryParams)
                // putAll runs after the copy, so when a key appears in both, the value from the
                // path wins over the caller's value.
                merged.putAll(pathSpec.queryParams)
                queryString = merged
            }

            var endpoint = endpointOverride
            if (endpoint == null) {
                // Without an override, configuration.endpoint must be non-null, or the !! throws a
                // NullPointerException.
                endpoint = configuration.endpoint!!
            }

            if (endpoint.startsWith("http://")) {
                val hp = endpoint.replace("http://", "").replace("/", "").split(":".toRegex())
                        .dropLastWhile { it.isEmpty() }
                urlBuilder.scheme("http")
                urlBuilder.host(hp[0])
                urlBuilder.port(Integer.valueOf(hp[1]))
            } else {
                urlBuilder.scheme("https")
                urlBuilder.host(endpoint.replace("https://", ""))
            }

            // addPathSegments splits on "/", so a path of "trips/" keeps its trailing slash in the
            // URL.
            urlBuilder.addPathSegments(path)

            // addQueryParameter encodes each key and value again, so values decoded in parsePath
            // are sent in encoded form.
            for (param in queryString) {
                val key = param.key
                val value = param.value
                urlBuilder.addQueryParameter(key, value)
            }

            requestBuilder.url(urlBuilder.build())

            // The configured API key is sent only when the caller gives no X-Cmt-Api-Key header; a
            // caller's key is added in the loop below.
            if (headers == null || !headers.containsKey("X-Cmt-Api-Key")) {
                requestBuilder.addHeader("X-Cmt-Api-Key", configuration.apiKey!!)
            }
            // apiKey, deviceID and, through the !!, these values must be set in the configuration,
            // or building the request throws.
            requestBuilder.addHeader("X-Cmt-Deviceid", configuration.deviceID!!)
            requestBuilder.addHeader("X-Cmt-Version", configuration.appVersion + "/android/" +
                    configuration.sdkVersion)
            requestBuilder.addHeader("X-Cmt-Locale", Locale.getDefault().toString())

            val sessionId = secretsProvider.sessionId

            // Without a session id the request is still built and sent; the missing header is only
            // logged.
            if (sessionId != null) {
                requestBuilder.addHeader("X-Cmt-Session-id", sessionId)
            } else {
                CLog.w("PassThru", "Session id is null -- Request.Builder does not include the required headers")
            }

            if (headers != null) {
                // addHeader appends rather than replaces, so a caller header whose name was
                // already set above, other than the API key, is sent twice.
                for ((key, value) in headers) {
                    requestBuilder.addHeader(key, value)
                }
            }

            return requestBuilder
        }
    }

    /**
     * Holds the status code that counts as success for each method. The request paths in this
     * class ignore these values and accept any code from 200 to 399.
     */
    enum class REQUEST_METHOD constructor(internal var successResponse: Int) {
        GET(200),
        POST(201),
        PUT(200),
        PATCH(200),
        DELETE(204);

        fun getSuccessHttpResponseCode(): Int {
            return successResponse
        }
    }

    /**
     * isCached is true only when synchronousRequest returns the body from the cache-only lookup,
     * either because the network confirmed it or because the network call failed with an
     * IOException.
     */
    class SynchronousResponse private constructor(@JvmField val response: String?, @JvmField val isCached: Boolean,
                                                  @JvmField val httpCode: Int) {

        companion object {

            @JvmStatic
            fun create(response: String?, cached: Boolean, httpCode: Int): SynchronousResponse {
                return SynchronousResponse(response, cached, httpCode)
            }
        }
    }

    /**
     * Creates the shared client if needed and empties its cache, which affects every instance,
     * since they all share the one client.
     */
    @Throws(IOException::class)
    fun clearHttpCache() {
        val cache = getHttpClient().cache
        if (cache != null) {
            cache.evictAll()
        }
    }

    /**
     * Uses the default Gson, sends no extra query parameters or headers, and picks the observing
     * thread through selectScheduler(null).
     */
    fun <S, T : AppServerResponse> post(pathop: String, postObj: S?, postObjClass: Type?,
                                        typeOfAppServerResponse: Type?, subscriber: Observer<T>) {
        post(pathop, null, postObj, postObjClass, null, null, typeOfAppServerResponse, subscriber, null)
    }

    /**
     * Control runs in two stages. This Observable serializes postObj on io, then PostObserver
     * receives the string, runs the POST and delivers the parsed reply to subscriber on the chosen
     * scheduler. The scheduler is chosen now, on the caller's thread, because selectScheduler may
     * check the current Looper.
     */
    fun <S, T : AppServerResponse> post(pathop: String,
                                        gson:Gson?, postObj: S?, postObjClass: Type?,
                                        queryParams: Map<String,String>?,
                                        headers: Map<String,String>?,
                                        typeOfAppServerResponse:Type?,
                                        subscriber: Observer<T>, observeOnMainThread:Boolean?) {
        CLog.d("PassThru", "post $pathop")

        val scheduler = selectScheduler(observeOnMainThread)

        Observable.create(object : ObservableOnSubscribe<String> {
            @Throws(Exception::class)
            override fun subscribe(sink: ObservableEmitter<String>) {
                try {
                    // A null object or type sends "{}", a String type is sent as is, and any other
                    // type is converted to JSON with the given Gson, or the default one.
                    if (postObj == null || postObjClass == null) {
                        CLog.d("PassThru", "POST empty body")
                        sink.onNext("{}")
                    } else if (postObjClass == String::class.java) {
                        CLog.d("PassThru", "POST string " + postObj.toString())
                        sink.onNext(postObj as String)
                    } else {
                        val str = (if (gson != null) gson else GsonHelper.getGson()).toJson(postObj, postObjClass)
                        CLog.d("PassThru", "POST jsonified $str")
                        sink.onNext(str)
                    }
                    sink.onComplete()
                } catch (jpe: Exception) {
                    if (!sink.isDisposed) {
                        sink.onError(jpe)
                    } else {
                        CLog.w("PassThru", "POST but no active subscriber")
                    }
                }

            }
        })
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(PostObserver(this, pathop, queryParams, headers,
                        typeOfAppServerResponse, gson, subscriber, scheduler))
    }

    // with no preference, results are observed on the main thread only when the caller is on it
    private fun selectScheduler(observeOnMainThread: Boolean?): Scheduler {
        val scheduler : Scheduler
        if (observeOnMainThread == null) {
            scheduler = if (Looper.myLooper() == Looper.getMainLooper())
                AndroidSchedulers.mainThread()
            else
                Schedulers.io()
        } else {
            scheduler = if (observeOnMainThread) AndroidSchedulers.mainThread() else Schedulers.io()
        }
        return scheduler
    }

    /**
     * Nothing is sent until the Observable is subscribed, and it runs on the subscribing thread.
     * On success it emits the response body once and then completes, because the cache step in
     * executeRequestInternal only applies to GET.
     */
    fun post(path: String, queryParams: Map<String, String>?, headers: Map<String, String>?,
             requestData: String?): Observable<String> {
        return Observable.create(object : ObservableOnSubscribe<String> {
            @Throws(Exception::class)
            override fun subscribe(sink: ObservableEmitter<String>) {
                try {
                    executeRequest(REQUEST_METHOD.POST, sink, path, queryParams, headers, requestData)
                } catch (e: Exception) {
                    if (!sink.isDisposed) {
                        sink.onError(e)
                    } else {
                        CLog.e("PassThru", "Exceptions from passthrurequester on POST but no active subscriber", e)
                    }
                }

            }
        })
    }

    /**
     * Runs any method on the subscribing thread. For a GET with fromCache set, the Observable may
     * emit twice: first the cached body, then the fresh body if it differs.
     */
    fun request(method: REQUEST_METHOD, path: String,
                params: Map<String,String>?, headers: Map<String,String>?,
                requestData: String?,
                fromCache: Boolean): Observable<String> {
        return Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(sink: ObservableEmitter<String>) {
                try {
                    executeRequestInternal(method, sink, path,
                            params, headers, requestData, fromCache)
                } catch (e: Exception) {
                    if (!sink.isDisposed) {
                        sink.onError(e)
                    } else {
                        CLog.e("PassThru", "Exceptions from passthrurequester from " +
                                method.toString() + " but no active subscriber", e)
                    }
                }

            }
        })
    }

    /**
     * Blocks the calling thread for up to two HTTP calls and returns a single result. On a cached
     * GET, the cached body is returned when the network reply confirms it or the network call
     * fails with an IOException; otherwise the network body is returned.
     */
    @Throws(Exception::class)
    fun synchronousRequest(method: REQUEST_METHOD, path: String,
                           params: Map<String,String>?, headers: Map<String,String>?,
                           requestData: String?,
                           fromCache: Boolean): SynchronousResponse {
        requestCount++
        CLog.v("PassThru", "$requestCount $method $path")

        val httpClient = getHttpClient()
        logCacheStats(httpClient)

        var cacheResponse: Response? = null
        var networkResponse: Response? = null
        // set once a usable cached response exists; later network failures are then ignored
        var cached = false
        var response: SynchronousResponse? = null

        try {
            try {
                var requestString: String? = null
                // onlyIfCached keeps this call off the network; OkHttp answers it from the cache
                // or with a 504. The 504 is not successful, so the code goes on to the network
                // request with response still null.
                if (method == REQUEST_METHOD.GET && fromCache) {
                    val requestBuilder = cmtRequestBuilder.getRequestBuilder(path, params, headers)
                    val cacheControl = CacheControl.Builder()
                            .onlyIfCached()
                            .maxAge(cacheMaxAgeDays, TimeUnit.DAYS)
                            .build()
                    requestBuilder.cacheControl(cacheControl)
                    requestBuilder.build()
                    applyRequestBody(method, requestBuilder, requestData)
                    val cacheBuilder = requestBuilder.build()
                    if (internalConfiguration.isFullHttpHeaderLoggingEnabled()) {
                        CLog.i("PassThru", "Making first HTTP request: " + HttpUtils
                                .prettyPrint(cacheBuilder, requestData, internalConfiguration.isFullHttpBodyLoggingEnabled()))
                    }

                    cacheResponse = httpClient.newCall(cacheBuilder).execute()
                    if (cacheResponse.isSuccessful) {
                        requestString = cacheResponse.body!!.string()
                        if (internalConfiguration.isFullHttpBodyLoggingEnabled()) {
                            CLog.i("PassThru", "Receiving first HTTP response: " + HttpUtils
                                    .prettyPrint(cacheResponse, requestString))
                        }
                        cached = true
                        response = SynchronousResponse.create(requestString, true, cacheResponse.code)
                    }
                }

                val requestBuilder = cmtRequestBuilder.getRequestBuilder(path, params, headers)
                applyRequestBody(method, requestBuilder, requestData)
                val requestObject = requestBuilder.build()
                if (internalConfiguration.isFullHttpHeaderLoggingEnabled()) {
                    CLog.i("PassThru", "Making second HTTP request: " + HttpUtils
                            .prettyPrint(requestObject, requestData, internalConfiguration.isFullHttpBodyLoggingEnabled()))
                }

                networkResponse = httpClient.newCall(requestObject).execute()

                val networkCode = networkResponse.code
                val body = networkResponse.body

                // Any status from 200 to 399 is taken as success, whatever the method.
                if (networkCode >= 200 && networkCode < 400) {
                    val secondServerResponse = body!!.string()
                    if (internalConfiguration.isFullHttpBodyLoggingEnabled()) {
                        CLog.i("PassThru", "Receiving second HTTP response: " + HttpUtils
                                .prettyPrint(networkResponse, secondServerResponse))
                    }

                    // A cached GET wins when OkHttp's raw network reply was a 304, meaning it
                    // revalidated the cache entry, or when the fresh body is equal to the cached
                    // text.
                    if (response != null && method == REQUEST_METHOD.GET) {
                        val validatedResponse = networkResponse.networkResponse
                        if (validatedResponse != null && validatedResponse.code == 304 ||
                                secondServerResponse == requestString) {
                            CLog.d("PassThru", "contents unchanged, returning cached response")
                            releaseResponses(cacheResponse, networkResponse, path)
                            return response
                        }
                    }

                    response = SynchronousResponse.create(secondServerResponse, false, networkCode)
                    releaseResponses(cacheResponse, networkResponse, path)
                    return response
                }

                val bodyString = body!!.string()

                // If the body parses into an error object with an errorCode, it is thrown with
                // httpCode set. If the body is malformed JSON or has no errorCode, it becomes a
                // JsonParseException and is returned as an ordinary SynchronousResponse with the
                // error status. So callers must check httpCode as well as catching exceptions.
                val error: Exception = try {
                    val e = GsonHelper.getGson()
                            .fromJson(bodyString, AppServerResponseException::class.java)
                    if (e != null && e.errorCode == null) {
                        throw JsonParseException(bodyString)
                    }
                    e.httpCode = networkCode
                    e
                } catch (jpe: JsonParseException) {
                    releaseResponses(cacheResponse, networkResponse, path)
                    return SynchronousResponse.create(bodyString, false, networkCode)
                } catch (ex: Exception) {
                    ex
                }
                throw error
            } catch (e: IOException) {
                if (!cached) {
                    throw e
                }
                Log.w("PassThru", "ignoring because cache OK " + e.toString())
                releaseResponses(cacheResponse, networkResponse, path)
                return response!!
            }
        } catch (e: Throwable) {
            releaseResponses(cacheResponse, networkResponse, path)
            throw e
        }
    }

    /**
     * PUT, PATCH and POST need non-null requestData, because of the !!. DELETE sends a body only
     * when one is given, and GET never gets one. Every body uses JSON_MEDIA_TYPE.
     */
    private fun applyRequestBody(method: REQUEST_METHOD, requestBuilder: Request.Builder, requestData: String?) {
        when (method) {
            PassThruRequester.REQUEST_METHOD.GET -> {
            }
            PassThruRequester.REQUEST_METHOD.PUT -> requestBuilder.put(requestData!!.toRequestBody(JSON_MEDIA_TYPE))
            PassThruRequester.REQUEST_METHOD.PATCH -> requestBuilder.patch(requestData!!.toRequestBody(JSON_MEDIA_TYPE))
            PassThruRequester.REQUEST_METHOD.POST -> requestBuilder.post(requestData!!.toRequestBody(JSON_MEDIA_TYPE))
            PassThruRequester.REQUEST_METHOD.DELETE -> if (requestData != null) {
                requestBuilder.delete(requestData.toRequestBody(JSON_MEDIA_TYPE))
            } else {
                requestBuilder.delete()
            }
            else -> CLog.w("PassThru", "Unexpected request method $method")
        }
    }

    /**
     * fromCache is always true here, but it has an effect only for GET, so POST callers through
     * this path never read the cache.
     */
    @Throws(Exception::class)
    internal fun executeRequest(method: REQUEST_METHOD, sink: ObservableEmitter<String>,
                           path: String, params: Map<String,String>?, headers: Map<String,String>?,
                           requestData: String?) {
        executeRequestInternal(method, sink, path, params, headers, requestData, true)
    }

    /**
     * Emits at most two values: first the cached body of a GET, then the network body if it
     * differs from the cached one, followed by onComplete. Disposal is checked before each body is
     * read, so a disposed sink stops further emissions, although the responses are still released.
     */
    @Throws(Exception::class)
    private fun executeRequestInternal(method: REQUEST_METHOD, sink: ObservableEmitter<String>, path: String,
                                       params: Map<String, String>?,
                                       headers: Map<String, String>?,
                                       requestData: String?, fromCache: Boolean) {

        requestCount++
        CLog.v("PassThru", "$requestCount $method $path")
        var cacheResponse: Response? = null
        var networkResponse: Response? = null
        // set once the cached body was delivered; later network failures are then ignored
        var cacheDelivered = false

        try {
            try {
                val httpClient = getHttpClient()
                logCacheStats(httpClient)

                var requestString: String? = null

                // first step: get the cached response and deliver it to the caller immediately
                if (method == REQUEST_METHOD.GET && fromCache) {
                    val requestBuilder = cmtRequestBuilder.getRequestBuilder(path, params, headers)
                    val cacheControl = CacheControl.Builder()
                            .onlyIfCached()
                            .maxAge(cacheMaxAgeDays, TimeUnit.DAYS)
                            .build()
                    requestBuilder.cacheControl(cacheControl)
                    applyRequestBody(method, requestBuilder, requestData)
                    val requestObject = requestBuilder.build()
                    if (internalConfiguration.isFullHttpHeaderLoggingEnabled()) {
                        CLog.di("PassThru", "request", "Making HTTP request: " + HttpUtils
                                .prettyPrint(requestObject, requestData, internalConfiguration.isFullHttpBodyLoggingEnabled()))
                    }

                    cacheResponse = httpClient.newCall(requestObject).execute()
                    CLog.d("PassThru", "code1=" + cacheResponse.code)
                    if (cacheResponse.isSuccessful) {
                        val body = cacheResponse.body
                        if (sink.isDisposed) {
                            CLog.d("PassThru", "Finishing passthru processing due to subscriber disposal")
                            releaseResponses(cacheResponse, null, path)
                            return
                        }
                        requestString = body!!.string()
                        if (internalConfiguration.isFullHttpBodyLoggingEnabled()) {
                            CLog.di("PassThru", "response", "Receiving HTTP response: " + HttpUtils
                                    .prettyPrint(cacheResponse, requestString))
                        }

                        // The cached body goes out before the network call starts, so the
                        // subscriber can act on stale data until the refresh arrives.
                        sink.onNext(requestString)
                        cacheDelivered = true
                    }
                }

                // second step: attempt a refresh via a network call
                if (!CircuitBreaker.get(internalConfiguration).isCircuitClosed()) {
                    CLog.v("PassThru", "Could not make request because circuit is open")
                    val debugMessage = ""
                    throw AppServerResponseException(HttpURLConnection.HTTP_INTERNAL_ERROR, AppServerErrorCode.INTERNAL_ERROR,
                            AppServerErrorInfo(), "Internal Server Error", debugMessage)
                }

                val requestBuilder = cmtRequestBuilder.getRequestBuilder(path, params, headers)
                applyRequestBody(method, requestBuilder, requestData)
                val requestObject = requestBuilder.build()
                if (internalConfiguration.isFullHttpHeaderLoggingEnabled()) {
                    CLog.di("PassThru", "request", "Making HTTP request: " + HttpUtils
                            .prettyPrint(requestObject, requestData, internalConfiguration.isFullHttpBodyLoggingEnabled()))
                }

                networkResponse = httpClient.newCall(requestObject).execute()

                val networkCode = networkResponse.code
                CLog.d("PassThru", "code2=$networkCode")
                val body = networkResponse.body

                // The circuit breaker is given the status code on the success path and on the
                // error path, even if the subscriber was disposed.
                if (networkCode >= 200 && networkCode < 400) {
                    if (sink.isDisposed) {
                        CLog.d("PassThru", "Finishing passthru processing due to subscriber disposal")
                    } else {
                        val secondServerResponse = body!!.string()
                        if (internalConfiguration.isFullHttpBodyLoggingEnabled()) {
                            CLog.di("PassThru", "response", "Receiving HTTP response: " + HttpUtils
                                    .prettyPrint(networkResponse, secondServerResponse))
                        }
                        // When the network body equals the cached body, nothing is emitted, and
                        // the subscriber only sees onComplete.
                        if (secondServerResponse != requestString) {
                            sink.onNext(secondServerResponse)
                        } else {
                            CLog.d("PassThru", "contents unchanged")
                        }
                        sink.onComplete()
                    }
                    CircuitBreaker.get(internalConfiguration).onServerRequestComplete(networkCode)
                    releaseResponses(cacheResponse, networkResponse, path)
                    return
                }

                // The error body is parsed into an AppServerResponseException with httpCode set.
                // If any step of parsing or filling it fails, a plain NetworkException with the
                // status code is thrown in its place.
                val error: NetworkException = try {
                    val e = GsonHelper.getGson()
                            .fromJson(body!!.string(), AppServerResponseException::class.java)
                    e.httpCode = networkCode
                    e
                } catch (ex: Exception) {
                    NetworkException(networkCode)
                }
                CircuitBreaker.get(internalConfiguration).onServerRequestComplete(networkCode)
                throw error
            } catch (e: IOException) {
                // Once the cached body has been delivered, a network IOException ends the stream
                // with onComplete rather than onError.
                if (!cacheDelivered) {
                    throw e
                }
                Log.w("PassThru", "ignoring because cache OK " + e.toString())
                if (!sink.isDisposed) {
                    sink.onComplete()
                } else {
                    CLog.d("PassThru", "Finishing passthru processing due to subscriber disposal")
                }
                releaseResponses(cacheResponse, networkResponse, path)
            }
        } catch (e: Throwable) {
            releaseResponses(cacheResponse, networkResponse, path)
            throw e
        }
    }

    // closes the response bodies and reports the response that was last used to the event subscribers
    private fun releaseResponses(cacheResponse: Response?, networkResponse: Response?, path: String) {
        cacheResponse?.body?.close()
        // When neither response exists, nothing is published.
        if (networkResponse != null) {
            eventSubject.onNext(NetworkRequestEvent(networkResponse, path))
            networkResponse.body?.close()
        } else if (cacheResponse != null) {
            eventSubject.onNext(NetworkRequestEvent(cacheResponse, path))
        }
    }

    /**
     * On every tenth call, logs the cache's hit, request and network counts, if the client has a
     * cache.
     */
    private fun logCacheStats(httpClient: OkHttpClient) {
        taskCount++
        if (taskCount % 10 == 0) {
            val cache = httpClient.cache
            if (cache != null) {
                CLog.v("PassThru", "cache taskCount=" + taskCount + " hitCount=" +
                        cache.hitCount() + " requestCount=" +
                        cache.requestCount() + " networkCount=" +
                        cache.networkCount())
            }
        }
    }

    /**
     * Runs on the subscribing thread. A cached GET can emit twice, first the cached body and then
     * a differing network body.
     */
    fun get(pathop: String, queryParams: Map<String,String>?, headers: Map<String,String>?,
            fromCache: Boolean): Observable<String> {
        return Observable.create(object : ObservableOnSubscribe<String> {
            @Throws(Exception::class)
            override fun subscribe(sink: ObservableEmitter<String>) {
                try {
                    executeRequestInternal(REQUEST_METHOD.GET, sink,
                            pathop, queryParams, headers, null, fromCache)
                } catch (exception: Exception) {
                    if (!sink.isDisposed) {
                        sink.onError(exception)
                    } else {
                        CLog.e("PassThru", "Exceptions from passthrurequester on GET but no active subscriber", exception)
                    }
                }

            }
        })
    }

    /**
     * Uses no extra query parameters or headers and the default Gson, and picks the observing
     * thread through selectScheduler(null).
     */
    fun <T : AppServerResponse> get(path: String, typeOfAppServerResponse: Type?, subscriber: Observer<T>,
                                    fromCache: Boolean) {
        get(path, null, null, null, typeOfAppServerResponse, subscriber, null, fromCache)
    }

    /**
     * Turns each raw body into its own short Observable. That Observable parses the body on io and
     * delivers it to subscriber on observeOn, then completes. As a result, a cached GET followed
     * by a changed refresh calls the subscriber's onSubscribe, onNext and onComplete once for each
     * body, and the outer onComplete is not passed on.
     */
    internal fun <T : AppServerResponse>
            createParsingObserver(path: String, typeOfAppServerResponse: Type?, gson:Gson?, subscriber: Observer<T>,
                          observeOn: Scheduler): Observer<String> {
        return object : Observer<String> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onComplete() {

            }

            override fun onError(e: Throwable) {
                Observable.create(object : ObservableOnSubscribe<T> {
                    override fun subscribe(sink: ObservableEmitter<T>) {
                        if (!sink.isDisposed) {
                            sink.onError(e)
                        } else {
                            CLog.d("PassThru", "Error from [" + path + "] discarded due to observer disposed ")
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(observeOn)
                        .subscribe(subscriber)

            }

            override fun onNext(s: String) {
                Observable.create(object : ObservableOnSubscribe<T> {
                    override fun subscribe(sink: ObservableEmitter<T>) {
                        // If Gson throws while parsing, Observable.create turns the exception into
                        // onError for the subscriber.
                        val obj: T = (if (gson != null) gson else GsonHelper.getGson())
                                .fromJson(s, typeOfAppServerResponse)
                        // Every parsed result is given httpCode 200, whatever status the server
                        // actually sent. The raw JSON text is stored in rawBody.
                        obj.httpCode = HttpURLConnection.HTTP_OK
                        obj.rawBody = s
                        CLog.d("PassThru", "[$path] received: $s")
                        if (!sink.isDisposed) {
                            sink.onNext(obj)
                            sink.onComplete()
                        } else {
                            CLog.d("PassThru", "Response to [$path] discarded due to observer disposed ")
                        }
                    }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(observeOn)
                        .subscribe(subscriber)
            }

        }
    }

    fun <T : AppServerResponse> get(path: String, queryParams: Map<String,String>?,
                                    headers: Map<String,String>?,
                                    gson:Gson?, typeOfAppServerResponse: Type?,
                                    subscriber: Observer<T>,
                                    observeOnMainThread:Boolean?, fromCache: Boolean) {

        // The scheduler is chosen here, on the caller's thread, because selectScheduler may check
        // the current Looper.
        val scheduler = selectScheduler(observeOnMainThread)
        get(path, queryParams, headers, fromCache)
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(createParsingObserver(path, typeOfAppServerResponse, gson, subscriber,
                        scheduler))
    }

    /**
     * Creates the client once per process under clientLock, and every instance shares it
     * afterwards. So the cache size comes from whichever instance calls this first.
     */
    private fun getHttpClient(): OkHttpClient {
        synchronized (clientLock) {
            if (httpClient == null) {
                val tag = "PassThru"
                CLog.v(tag, "creating http client")
                try {
                    // The MAX SIZE is in MB.
                    val mbInBytes = 1024 * 1024

                    // The location where we will store our cache
                    val responseDirectory = context.getDir("react_okhttp_cache", Context.MODE_PRIVATE)

                    // With the default of 10 MB, the limit is 10 × 1048576 = 10485760 bytes.
                    val myCache = Cache(responseDirectory, (cacheSizeMb * mbInBytes).toLong())
                    // initialize reads the cache directory on the calling thread. If it throws,
                    // the catch below falls back to a client without a cache.
                    myCache.initialize()

                    val client = OkHttpClient().newBuilder()
                            .cache(myCache)
                            .build()

                    httpClient = client

                    CLog.v(tag, "created http client")

                } catch (ex: Exception) {
                    // fall back to a client without a cache
                    httpClient = OkHttpClient()
                    CLog.e(tag, "getHttpClient", ex)
                }

            }

            return httpClient!!
        }
    }

    companion
    object {

        @JvmField
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=utf-8".toMediaType()
        @JvmField
        val TEXT_MEDIA_TYPE: MediaType = "application/text; charset=utf-8".toMediaType()

        /**
         * Held in the companion object, so there is one client per process, not one per requester.
         */
        private var httpClient: OkHttpClient? = null
        private val clientLock = Any()

        private var instance: PassThruRequester? = null

        /**
         * Creates a single instance with the default settings from the context given on the first
         * call. Contexts passed on later calls are ignored.
         */
        @JvmStatic
        @Synchronized
        operator fun get(context: Context): PassThruRequester {

            if (instance == null) {
                instance = PassThruRequester(context)
            }
            return instance as PassThruRequester
        }
    }
}
