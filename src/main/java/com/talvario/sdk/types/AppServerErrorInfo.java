package com.talvario.sdk.types;

import java.util.List;

/**
 * Details of a uniqueness failure: the profile fields that clash with another account.
 */
public class AppServerErrorInfo {
    public List<String> conflictFields;
}
