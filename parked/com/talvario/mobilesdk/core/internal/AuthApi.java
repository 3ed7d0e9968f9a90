package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep1Request;
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Request;
import com.talvario.mobilesdk.core.internal.auth.service.model.LoginStep2Response;

import httpapi.Payload;
import httpapi.Post;

import runtime.Unit;

/**
 * Two-step login: step 1 returns nothing, and step 2 returns the response body.
 */
public interface AuthApi {
    @Post("/mobile/v3/login_step1")
    Object loginStep1(@Payload LoginStep1Request request, kotlin.coroutines.c_2<? super Unit> continuation);

    @Post("/mobile/v3/login_step2")
    Object loginStep2(@Payload LoginStep2Request request, kotlin.coroutines.c_2<? super LoginStep2Response> continuation);
}
