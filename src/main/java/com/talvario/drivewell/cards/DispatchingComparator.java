package com.talvario.drivewell.cards;

import com.talvario.drivewell.api.response.Current;

import java.util.Comparator;

// Comparator that dispatches to the ordering selected by kind
public final class DispatchingComparator implements Comparator {

	public final int mKind;

	public DispatchingComparator(int kind) {
		mKind = kind;
	}
	
	/**
	 * Kind 0 orders rewards by expiry; the other orderings R8 merged in here (ExoPlayer and Guava
	 * internals) run from the served libraries' own classes.
	 */
	@Override
	public int compare(Object obj1, Object obj2) {
		Current lhs = (Current)obj1;
		Current rhs = (Current)obj2;
		return VitalityActiveRewardsCardManager.compareByExpiry(lhs, rhs);
	}

}
