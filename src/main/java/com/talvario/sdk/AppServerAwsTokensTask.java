/*
 * Fetches AWS tokens from the server with an empty request and stores the parsed result through
 * AwsTokens.set. A network failure is only logged with the response code.
 */
package com.talvario.sdk;

import com.talvario.sdk.internal.types.NetworkResultStatus;
import com.talvario.sdk.types.AwsTokens;
import com.talvario.sdk.types.NetworkException;

import com.google.gson.reflect.TypeToken;

public class AppServerAwsTokensTask extends AppServerTask<Void, AwsTokens> {

    public AppServerAwsTokensTask(CoreEnv env) {
        // There is no request body or body type; the response is parsed into AwsTokens through the
        // type token.
        super(env, null, null, new TypeToken<AwsTokens>(){}.getType(), "AppServerAwsTokensTask");
    }

    @Override
    public String getPath() {
        return "/mobile/v3/get_aws_tokens";
    }

    @Override
    public String getTag() {
        return "AppServerAwsTokensTask";
    }

    @Override
    public void handleNetworkError(NetworkException e) {
        CLog.w("AppServerAwsTokensTask", "failed to refresh AWS tokens code=" + getCode());
    }

    @Override
    public NetworkResultStatus handleResult(AwsTokens tokens) {
        NetworkResultStatus ret = NetworkResultStatus.SUCCESS;
        // Any exception while storing or logging the tokens, including a null response when
        // expiration is read, becomes LOCAL_FAILURE and is not thrown.
        try {
            AwsTokens.set(tokens);
            CLog.v("AppServerAwsTokensTask", "refreshed AWS tokens OK expiration=" + tokens.expiration);
        } catch (Exception e) {
            CLog.e("AppServerAwsTokensTask", "Json exception refreshing tokens", e);
            ret = NetworkResultStatus.LOCAL_FAILURE;
        }
        return ret;
    }
}
