/*
 * Sets the api field of a FleetMobileFragment from a Provider<VDApi>: injectMembers asks the
 * provider for a value on each call and passes it to injectApi, which assigns the field directly.
 */
package com.talvario.drivewell.ui;

import javax.inject.Provider;
import dagger.MembersInjector;

import com.talvario.drivewell.api.VDApi;

public final class FleetMobileFragment_MembersInjector implements MembersInjector<FleetMobileFragment> {
	private final Provider<VDApi> apiProvider;

	public FleetMobileFragment_MembersInjector(Provider<VDApi> apiProvider) {
		this.apiProvider = apiProvider;
	}

	public static MembersInjector<FleetMobileFragment> create(Provider<VDApi> apiProvider) {
		return new FleetMobileFragment_MembersInjector(apiProvider);
	}

	public static void injectApi(FleetMobileFragment instance, VDApi api) {
		instance.api = api;
	}

	@Override
	public void injectMembers(FleetMobileFragment instance) {
		injectApi(instance, apiProvider.get());
	}
}
