/*
 * Unchecked exception for a failed group request that keeps the HTTP status and the raw response
 * body. It tries to parse the body as JSON into an Error holding a detail description and a string
 * code. Error.getCode maps that string onto the ERROR_CODE enum through a static set of known
 * names. A user-facing message can be attached later with setUserMessage.
 */
package com.talvario.drivewell.groups;

import com.talvario.sdk.util.GsonHelper;

import java.util.HashSet;

import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import com.google.gson.reflect.TypeToken;

public class GroupException extends RuntimeException {

	public static class Error {
		@SerializedName("error_detail")
		public ErrorDetail errorDetail;

		@SerializedName("error_code_str")
		public String errorCode;

		/**
		 * Returns null when error_code_str is absent or not an enum name: "CANNOT_DELETE_ADMIN"
		 * yields CANNOT_DELETE_ADMIN, but "cannot_delete_admin" yields null.
		 */
		public ERROR_CODE getCode() {
			return ERROR_CODE.parse(errorCode);
		}

		@Override
		public String toString() {
			return String.format("{error_detail: %s, error_code: %s}", errorDetail == null ? "" : errorDetail.toString(), errorCode);
		}
	}

	public static class ErrorDetail {
		public String description;
		@Override
		public String toString() {
			return String.format("{description: \"%s\"}", description);
		}
	}

    Error   mError;
    String mRawBody;
    int mHttpResponseCode;

    String mUserMessage = null;;

    public Error getError() {
    	return mError;
    }

    public String getBody() {
    	return mRawBody;
    }

    @Override
    public String toString() {
    	// Falls back to the default description when the body parsed to null, for example an empty body.
    	return mError == null ? super.toString() : mError.toString();
    }

    public int getResponseCode() {
    	return mHttpResponseCode;
    }

	public String getUserMessage()
	{
		return mUserMessage;
	}

	public void setUserMessage(String userMessage)
	{
		mUserMessage = userMessage;
	}

	public enum ERROR_CODE {
		INTERNAL_SERVER_ERROR,
		REMOTE_SERVER_ERROR,
		NOT_SUPPORTED,
		VALIDATION_ERROR,
		CREATE_FORBIDDEN,
		UPDATE_FORBIDDEN,
		DELETE_FORBIDDEN,
		DUPLICATE_INVITATION,
		PARSE_ERROR,
		ADMIN_INVITE_ONLY,
		INVITATION_CODE_EXPIRED,
		INVITATION_CODE_LIMIT_EXCEEDED,
		WRONG_USER_USED_INVITATION_CODE,
		ADMIN_PROMOTE_ONLY,
		CANNOT_CHANGE_MEMBERSHIP_STATUS,
		CANNOT_DELETE_ADMIN,
		INVALID_INVITATION_CODE,
		MUST_SPECIFY_GROUP_OR_INVITATION_CODE;

		ERROR_CODE() {
			// Each constant adds its own name to the outer set as the enum initialises; the static
			// block below adds the same names again, and the set ignores the repeats.
			GroupException._keySet.add(name());
		}

		public static ERROR_CODE parse(String str) {
			// Checking the set first means an unknown or null string returns null instead of
			// valueOf throwing IllegalArgumentException or NullPointerException.
			if (_keySet.contains(str)) {
				return ERROR_CODE.valueOf(str);
			} else {
				return null;
			}
		}
	}

	static HashSet<String> _keySet = new HashSet<String>();

	static {
		for (ERROR_CODE c : ERROR_CODE.values()) {
			_keySet.add(c.name());
		}
	}

	public GroupException(int responseCode, String rawBody) {
		// The raw body also becomes the exception message.
		super(rawBody);
		mRawBody = rawBody;
		mHttpResponseCode = responseCode;
		// A body that is not valid JSON leaves mError null; the code and raw body are kept.
		try {
			mError = GsonHelper.getGson().fromJson(mRawBody, new TypeToken<Error>() { }.getType());
		} catch (JsonParseException e) {
			mError = null;
		}
	}
}
