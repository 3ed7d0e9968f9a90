package com.talvario.drivewell.cards;

import c7.f_2;

import com.talvario.drivewell.api.response.Current;
import com.google.common.collect.h0_2;

import e7.t_2;

import java.util.Comparator;

// Comparator that dispatches to the ordering selected by kind
public final class DispatchingComparator implements Comparator {

	public final int mKind;

	public DispatchingComparator(int kind) {
		mKind = kind;
	}
	
	@Override
	public int compare(Object obj1, Object obj2) {
		switch (mKind) {
		case 0: {
			Current lhs = (Current)obj1;
			Current rhs = (Current)obj2;
			return VitalityActiveRewardsCardManager.compareByExpiry(lhs, rhs);
		}
		case 1: {
			r6.b_2 merged1 = (r6.b_2) obj1;
			r6.b_2 merged2 = (r6.b_2) obj2;
			// Orders by ascending c, and uses b to break ties so that items with equal priority
			// stay in a set order.
			int priorityOrder = Integer.compare(merged1.c, merged2.c);
			if (priorityOrder == 0) {
				return merged1.b.compareTo(merged2.b);
			}
			return priorityOrder;
		}
		case 2: {
			final Integer obj1_filter = (Integer) obj1;
			final Integer obj2_filter = (Integer) obj2;
			final h0_2<Integer> map = f_2.i;
			// Always returns 0, so every pair counts as equal and a stable sort keeps the original
			// order.
			return 0;
		}
		default: {
			t_2.a_2 e1 = (t_2.a_2) obj1;
			t_2.a_2 e2 = (t_2.a_2) obj2;
			// Float.compare gives a full order even with NaN, which a plain subtraction does not.
			return Float.compare(e1.c, e2.c);
		}
		}

	}

}
