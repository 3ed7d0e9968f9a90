package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep1Request
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Request
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Two-step login: step 1 returns nothing, and step 2 returns the response body.
 */
interface AuthApi {
    @POST("/mobile/v3/login_step1")
    suspend fun loginStep1(@Body request: LoginStep1Request)

    @POST("/mobile/v3/login_step2")
    suspend fun loginStep2(@Body request: LoginStep2Request): LoginStep2Response
}
