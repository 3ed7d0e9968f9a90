/*
 * Dependency graph of the SDK, in which each accessor returns one ready-built object, such as the
 * user manager, tuple writer, BtScanBootstrapper or logout data reset. The nested Factory creates
 * the component from a Context and a ServiceConfiguration, the only values its create method
 * takes. Everything else, including the OkHttpClient and the Configuration that CmtCore needs, has
 * to be produced inside the graph. Callers build the component through that factory before using
 * any accessor.
 */
package com.talvario.sdk.internal.di;

import android.content.Context;

import com.talvario.sdk.BtScan8ConnectionUtility;
import com.talvario.sdk.BtScanBootstrapper;
import com.talvario.sdk.ConfigTupleFactory;
import com.talvario.sdk.btpersistentscan.BtPersistentScanState;
import com.talvario.sdk.hardbrake.HardBrakeDetector;
import com.talvario.sdk.internal.auth.SessionActivatorHelper;
import com.talvario.sdk.internal.datareset.LogoutDataReset;
import com.talvario.sdk.internal.engine.FilterEngineInterface;
import com.talvario.sdk.internal.engine.ServerTimeUpdater;
import com.talvario.sdk.internal.featureflags.FeatureFlags;
import com.talvario.sdk.internal.onecmt.SensorEngineEnabler;
import com.talvario.sdk.internal.onecmt.SensorEngineSdkConfigRefresher;
import com.talvario.sdk.internal.onecmt.SensorEngineUploadConfigProxy;
import com.talvario.sdk.internal.profile.ProfileManager;
import com.talvario.sdk.internal.profile.ProfileSetter;
import com.talvario.sdk.internal.service.ForegroundServiceLauncher;
import com.talvario.sdk.internal.service.ServiceIntentFactory;
import com.talvario.sdk.internal.service.ServiceStarter;
import com.talvario.sdk.internal.tag.TagMuleManager;
import com.talvario.sdk.internal.tag.TagScanLogger;
import com.talvario.sdk.internal.tag.TagWhitelistLogOnAuthUtility;
import com.talvario.sdk.internal.tag.TagWhitelistManager;
import com.talvario.sdk.internal.tickuploader.SensorEngineTickFileUploadManagerWrapper;
import com.talvario.sdk.internal.tuplewriter.SwitchingTupleSink;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.user.OneCmtAuthStateChangeNotifier;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.security.SecretsProvider;
import com.talvario.sdk.types.ServiceConfiguration;

import okhttp3.OkHttpClient;

public interface SdkComponent {
  OneCmtAuthStateChangeNotifier getAuthStateChangeNotifier();

  BtPersistentScanState getBtPersistentScanState();

  BtScan8ConnectionUtility getBtScan8ConnectionUtility();

  /**
   * SdkModule_Companion_GetBtScanBootstrapperFactory in this package produces this type, choosing
   * between the BtScan8 and legacy options from InternalConfigExtensions.
   */
  BtScanBootstrapper getBtScanBootstrapper();

  ConfigTupleFactory getConfigTupleFactory();

  FeatureFlags getFeatureFlags();

  FilterEngineInterface getFilterEngine();

  HardBrakeDetector getHardBrakeDetector();

  /**
   * The returned object's reset work is started through runIn with a scope supplied by the caller.
   */
  LogoutDataReset getLogoutDataReset();

  /**
   * OneCmtCoreModule_Companion_ProvideOkHttpClientFactory produces this type from CmtCore rather
   * than building a separate client.
   */
  OkHttpClient getOkHttpClient();

  ProfileManager getProfileManager();

  ProfileSetter getProfileSetter();

  SecretsProvider getSecretsProvider();

  SensorEngineEnabler getSensorEngineEnabler();

  SensorEngineSdkConfigRefresher getSensorEngineSdkConfigRefresher();

  SensorEngineUploadConfigProxy getSensorEngineUploadConfigProxy();

  ServerTimeUpdater getServerTimeUpdater();

  ServiceIntentFactory getServiceIntentFactory();

  ForegroundServiceLauncher getServiceLauncher();

  ServiceStarter getServiceStarter();

  SessionActivatorHelper getSessionActivatorHelper();

  SwitchingTupleSink getSwitchingTupleSink();

  TagMuleManager getTagMuleManager();

  TagScanLogger getTagScanLogger();
  TagWhitelistLogOnAuthUtility getTagWhitelistLogOnAuthUtility();
  TagWhitelistManager getTagWhitelistManager();

  SensorEngineTickFileUploadManagerWrapper getTickFileUploader();

  TupleWriter getTupleWriter();

  UserManagerInterface getUserManager();

  /**
   * Entry point for building the component. The Context and ServiceConfiguration given here are
   * the inputs that factories such as the CmtCore factory request through their providers.
   */
  interface Factory {
    SdkComponent create(Context context, ServiceConfiguration configuration);
  }
}
