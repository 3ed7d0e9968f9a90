/*
 * Sets the api field of a FleetRewardsFragment from a Provider<VDApi>: injectMembers asks the
 * provider for a value on each call and passes it to injectApi, which assigns the field directly.
 */
package com.talvario.drivewell.ui;

import javax.inject.Provider;
import dagger.MembersInjector;

import com.talvario.drivewell.api.VDApi;

public final class FleetRewardsFragment_MembersInjector implements MembersInjector<FleetRewardsFragment> {
	private final Provider<VDApi> apiProvider;

	public FleetRewardsFragment_MembersInjector(Provider<VDApi> apiProvider) {
		this.apiProvider = apiProvider;
	}

	public static MembersInjector<FleetRewardsFragment> create(Provider<VDApi> apiProvider) {
		return new FleetRewardsFragment_MembersInjector(apiProvider);
	}

	public static void injectApi(FleetRewardsFragment instance, VDApi api) {
		instance.api = api;
	}

	@Override
	public void injectMembers(FleetRewardsFragment instance) {
		injectApi(instance, apiProvider.get());
	}
}
