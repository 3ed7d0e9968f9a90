/*
 * Declares three abstract methods, each taking an implementation and returning the type it is
 * exposed as: AppInfoManagerImpl as AppInfoManager, AppInfoRepositoryImpl as StringStore and
 * DeviceIdSource as SessionTokenSource.
 */
package com.talvario.mobilesdk.core.internal;

import com.talvario.mobilesdk.core.api.appinfo.AppInfoManager;
import com.talvario.mobilesdk.core.internal.appinfo.AppInfoManagerImpl;
import com.talvario.mobilesdk.core.internal.repository.AppInfoRepositoryImpl;

public abstract class CoreModule {

    public abstract AppInfoManager newAppInfoManager(AppInfoManagerImpl infoManagerImpl);

    public abstract StringStore newStringStore(AppInfoRepositoryImpl appInfoRepositoryImpl);

    public abstract SessionTokenSource newSessionTokenSource(DeviceIdSource collector);
}
