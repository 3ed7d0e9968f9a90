/*
 * Service subclass that plugs in DwServiceListener as the listener the base service creates.
 */
package com.talvario.drivewell.app;

import com.talvario.sdk.CmtService;
import com.talvario.sdk.CmtServiceListener;

public class DwService extends CmtService
{
	public static String NOTIFICATION_CHANNEL_SERVICE = "CHANNEL_SERVICE";

	@Override
	public CmtServiceListener createListener(CmtService service)
	{
		return new DwServiceListener(service);
	}
}
