package com.talvario.drivewell.app.configuration;

import android.content.Context;

import com.talvario.sdk.CLog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The ResourcesConfigProvider keeps its data in memory, reading the resources only when they
 * are added.
 */
public class ResourcesConfigProvider implements ConfigProvider {
    /**
     * Serves a fixed in-memory configuration built from app resources. Saving is not supported.
     */
    public static final String TAG = "ResourcesConfigProvider";

    Context mContext;
    JSONClientConfiguration mConfiguration;


    public ResourcesConfigProvider(Context context) {
        mContext = context;
        // The configuration starts empty. Only the keys added through the add methods, by
        // addDefaultKeys or by later callers, are present.
        mConfiguration = new JSONClientConfiguration(
                ConfigType.EMBEDDED_COMPANY_CONFIG, 0);
        // Use convenience functions to add the values you want to use via the embedded configuration
        addDefaultKeys();
    }

    /**
     * Configure the embedded configuration here, using the addInteger(),etc methods
     */
    public void addDefaultKeys() {
    }

    @Override
    public ClientConfiguration fetchConfiguration() {
        return mConfiguration;
    }

    @Override
    public boolean fetchIsSafeForMainthread() {
        return true;
    }
    /**
     * Calls back synchronously and never returns a Disposable. An exception thrown by onSuccess is
     * passed to onError, and an exception from onError is only logged.
     */
    @Override
    public Disposable fetchConfiguration(Consumer<ClientConfiguration> onSuccess, Consumer<Throwable> onError) {
        try {
            onSuccess.accept(mConfiguration);
        } catch (Exception e) {
            if (onError != null) {
                try {
                    onError.accept(e);
                } catch (Throwable t) {
                    CLog.e(TAG, t.getMessage(), t);
                }
            }
        }
        return null;
    }

    @Override
    public ClientConfiguration getCachedConfiguration() {
        return mConfiguration;
    }

    @Override
    public boolean saveConfiguration(ClientConfiguration config) {
        // Returning false tells callers the embedded configuration cannot be overwritten.
        return false;
    }

    /**
     * Use this method to add a value for the embedded Boolean resource with the given resource id
     * into the embedded key-value store using the boolean's resource name as the key.
     *
     * @param resID
     * @return this object, for chaining calls
     */
    public ResourcesConfigProvider addBoolean(int resID) {
        return addBoolean(resID, mContext.getResources().getResourceName(resID));
    }

    /**
     * Use this method to add a resource as a boolean in the embedded key-value store using the
     * given resourceKey value
     *
     * @param resID
     * @return this object, for chaining calls
     */
    public ResourcesConfigProvider addBoolean(int resID, String resourceKey) {
        mConfiguration.putBoolean(resourceKey, mContext.getResources().getBoolean(resID));
        return this;
    }

    /**
     * Use this method to add a value for the embedded integer resource with the given resource id
     * into the embedded key-value store using the integer's resource name as the key.
     *
     * @param resID
     * @return this object, for chaining calls
     */
    
    public ResourcesConfigProvider addInteger(int resID) {
        return addInteger(resID, mContext.getResources().getResourceName(resID));
    }

    /**
     * Use this method to add an integer resource in the embedded key-value store using the given
     * resourceKey value
     *
     * @param resID
     * @return this object, for chaining calls
     */
    
    public ResourcesConfigProvider addInteger(int resID, String resourceKey) {
        mConfiguration.putInt(resourceKey, mContext.getResources().getInteger(resID));
        return this;
    }

    /**
     * Use this method to add a value for the embedded String resource with the given resource id
     * into the embedded key-value store using the String's resource name as the key.
     *
     * @param resID
     * @return this object, for chaining calls
     */
    
    public ResourcesConfigProvider addString(int resID) {
        return addString(resID, mContext.getResources().getResourceName(resID));
    }

    /**
     * Use this method to add a resource as a String in the embedded key-value store using the
     * given resourceKey value
     *
     * @param resID
     * @return this object, for chaining calls
     */
    
    public ResourcesConfigProvider addString(int resID, String resourceKey) {
        mConfiguration.putString(resourceKey, mContext.getString(resID));
        return this;
    }


}
