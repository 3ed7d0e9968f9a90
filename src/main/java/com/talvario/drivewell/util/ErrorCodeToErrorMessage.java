/*
 * Turns server error responses into user-facing text, shown either in an inline error view group
 * or in an AlertDialog. convertErrorCodeToErrorMessage maps the numeric error code to an index
 * into a string array resource, first remapping conflict codes from the listed conflict fields.
 * showError and both showErrorInDialog variants call it and fall back to the no-network string
 * when it returns null or when httpCode is -1. The instance TAG only tags log lines; the static
 * dialog variant takes its own TAG and accepts any Throwable.
 */
package com.talvario.drivewell.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvario.drivewell.secondary_driver.ui.edit.DialogClickListener;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.AppServerErrorCode;
import com.talvario.sdk.types.AppServerErrorInfo;
import com.talvario.sdk.types.AppServerResponse;
import com.talvario.sdk.types.AppServerResponseException;

import java.util.List;

/**
 * The bound on T gives the instance methods access to httpCode and errorResult on the response.
 */
public class ErrorCodeToErrorMessage<T extends AppServerResponse> {
    public final String TAG;
    public ErrorCodeToErrorMessage(String TAGPrefixName)
    {
        TAG = TAGPrefixName;
    }

    /**
     * errorCode starts at 0, so a null errorResult yields null. A code is used only when it is
     * above 0 and below the array length, so index 0 is never shown; with a 10-entry array, code
     * 10 also returns null.
     */
    private static Spanned convertErrorCodeToErrorMessage(final String TAG, final AppServerResponseException errorResult, final String[] errorMessageArray)
    {
        int errorCode = 0;
        if (errorResult != null)
        {
            errorResult.errorCode.getKey();
            CLog.v(TAG, "errorResult=" + errorResult);
            errorCode = errorResult.errorCode.getKey();
            // handle uniqueness failures
            if (errorCode == 1 || errorCode == 7) {
                AppServerErrorInfo errorInfo = errorResult.errorInfo;
                if (errorInfo != null) {
                    List<String> conflictFields = errorInfo.conflictFields;
                    if (conflictFields != null) {
                        for (String field : conflictFields) {
                            CLog.v(TAG, "conflictField=" + field);
                            if ("username".equals(field)) {
                                errorCode = AppServerErrorCode.UNIQUENESS_FAILURE.getKey();
                            }
                            if ("email".equals(field)) {
                                errorCode = AppServerErrorCode.ALREADY_REGISTERED.getKey();
                            }
                        }
                        if (conflictFields.contains("policy_number") && conflictFields.contains("policy_index")) {
                            errorCode = AppServerErrorCode.POLICY_NOT_UNIQUE.getKey();
                        }
                    }
                }
            }
        }
        if (errorMessageArray != null && errorCode > 0 && errorCode < errorMessageArray.length) {
            return Html.fromHtml(errorMessageArray[errorCode]);
        } else {
            return null;
        }
    }

    // shows error code in text view
    public void showError(Context context, final T errorResp, ViewGroup errorViewGroup,
                          TextView errorCodeText, TextView errorText,
                          int stringResId, int noNetworkStringResId, int remoteErrorCodeStringResId) {
        CLog.v(TAG, "ErrorReq " + errorResp);
        // An httpCode of -1 takes the no-network path without reading either string array.
        if (errorResp.httpCode == -1) {
            errorText.setText(context.getString(noNetworkStringResId));
            errorViewGroup.setVisibility(View.VISIBLE);
            errorCodeText.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
        } else {

            final String[] errorMessageArray = context.getResources().getStringArray(stringResId);
            Spanned messagespan = convertErrorCodeToErrorMessage(TAG, errorResp.errorResult, errorMessageArray);

            // Show error code only if it's a valid positive number
            final String[] errorCodeArray = context.getResources().getStringArray(remoteErrorCodeStringResId);
            // The same resolved code indexes the message array and the code array, so the two
            // resources must line up entry for entry.
            Spanned errorcode = convertErrorCodeToErrorMessage(TAG, errorResp.errorResult, errorCodeArray);
            // An error with no mapped message is displayed like a network failure, with the code
            // line hidden.
            if (messagespan == null)
            {
                errorText.setText(context.getString(noNetworkStringResId));
                errorViewGroup.setVisibility(View.VISIBLE);
                errorCodeText.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
            } else {
                errorText.setText(messagespan);
                errorViewGroup.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.VISIBLE);
                errorCodeText.setVisibility(View.VISIBLE);
                errorCodeText.setText(errorcode);
            }
        }
    }


    // creates an error dialog (generic version)
    private static AlertDialog createErrorDialog(final Context context, Spanned errorSpanText, int okStringResId, int errorStringResId) {
        AlertDialog errorDialog;
        // create new dialog
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(errorStringResId);
        builder.setMessage(errorSpanText);
        // A cancelable dialog can be dismissed with Back as well as with the positive button.
        builder.setCancelable(true);
        builder.setPositiveButton(context.getString(okStringResId), new DialogClickListener(3));
        errorDialog = builder.create();
        return errorDialog;
    }

    public void showErrorInDialog(final Context context, final T errorResp,
                                  int stringResId, int okStringResId,
                                  int errorStringResId, int noNetworkStringResId) {
        Spanned messagespan;
        CLog.v(TAG, "ErrorReq " + errorResp);
        if (errorResp.httpCode == -1) {
            messagespan = Html.fromHtml(context.getString(noNetworkStringResId));
        } else {
            final String[] errorMessageArray = context.getResources().getStringArray(stringResId);
            messagespan = convertErrorCodeToErrorMessage(TAG, errorResp.errorResult, errorMessageArray);
            if (messagespan == null) {
                // An unmapped or missing error code falls back to the no-network text, so the
                // dialog always has a message.
                messagespan = Html.fromHtml(context.getString(noNetworkStringResId));
            }

        }
        AlertDialog dialog = createErrorDialog(context, messagespan, okStringResId, errorStringResId);
        dialog.show();
    }


    /**
     * t must not be null, because the non-matching branch calls t.getClass(). Any Throwable other
     * than AppServerResponseException gets the no-network text.
     */
    public static void showErrorInDialog(Context context, Throwable t,
                                         final String TAG,
                                         int stringResId, int okStringResId,
                                         int errorStringResId, int noNetworkStringResId) {
        Spanned messagespan = null;
        if (t instanceof AppServerResponseException) {
            AppServerResponseException errorResp = (AppServerResponseException) t;
            CLog.v(TAG, "ErrorReq " + errorResp);
            final String[] errorMessageArray = context.getResources().getStringArray(stringResId);
            messagespan = convertErrorCodeToErrorMessage(TAG, errorResp, errorMessageArray);
            if (messagespan == null) {
                messagespan = Html.fromHtml(context.getString(noNetworkStringResId));
            }
        } else {
            CLog.i(TAG, "Expected AppServerResponseException but got " + t.getClass());
            messagespan = Html.fromHtml(context.getString(noNetworkStringResId));
        }


        AlertDialog dialog = createErrorDialog(context, messagespan, okStringResId, errorStringResId);
        dialog.show();
    }

    /**
     * The signature matches DialogInterface.OnClickListener.onClick, so it can serve as a method
     * reference. cancel() both dismisses the dialog and fires its cancel listener.
     */
    public static void cancelDialog(DialogInterface dialog, int which) {
        cancel(dialog, which);
    }

    private static void cancel(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
