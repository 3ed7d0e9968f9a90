package com.talvario.sdk.internal.user

import com.talvario.sdk.security.SecretsProvider
import com.talvario.sdk.types.AuthPinRequest
import com.talvario.sdk.types.AuthPinResponse
import com.talvario.sdk.types.CoreProfile
import com.talvario.sdk.types.DeauthorizeDeviceResponse
import com.talvario.sdk.types.PreregisterResponse
import com.talvario.sdk.types.RefreshSessionResponse
import com.talvario.sdk.types.RegisterResponse
import com.talvario.sdk.types.RequestPinRequest
import com.talvario.sdk.types.RequestPinResponse
import io.reactivex.Observer
import io.reactivex.observers.DisposableObserver
import java.lang.reflect.Type

/**
 * Sign-in, registration and session of the SDK's user. The calls returning Boolean report whether
 * the request was started; its outcome reaches the observer.
 */
interface UserManagerInterface {
    val secretsProvider: SecretsProvider

    /** The short user id; 0 while no user is signed in. */
    val userID: Long

    fun isAuthenticated(): Boolean

    fun requestPin(request: RequestPinRequest, observer: Observer<RequestPinResponse>): Boolean

    fun authenticatePin(request: AuthPinRequest, observer: Observer<AuthPinResponse<CoreProfile>>): Boolean

    fun <T : CoreProfile> authenticatePin(request: AuthPinRequest, responseType: Type, observer: Observer<AuthPinResponse<T>>)

    fun preregister(profile: CoreProfile, observer: Observer<PreregisterResponse<CoreProfile>>): Boolean

    fun <T : CoreProfile> preregister(requestType: Type, profile: T, responseType: Type, observer: Observer<PreregisterResponse<T>>)

    fun register(profile: CoreProfile, observer: Observer<RegisterResponse<CoreProfile>>): Boolean

    fun <T : CoreProfile> register(requestType: Type, profile: T, responseType: Type, observer: Observer<RegisterResponse<T>>)

    fun refreshSessionId(authCode: String, responseObserver: DisposableObserver<RefreshSessionResponse>)

    fun deauthorize(observer: Observer<DeauthorizeDeviceResponse>): Boolean

    /** Signs out on this device only, without telling the server. */
    fun deauthorizeLocal()

    /** The server answered NOT_AUTHORIZED: the user is signed out. */
    fun onNotAuthorizedResponse()

    fun setSessionId(unencryptedSessionId: String)

    fun setUserID(userSecret: String, userId: Long, sessionId: String)

    /** Delivers the short user id now and at each change (0 on sign-out). */
    fun subscribe(observer: Observer<Long>)
}
