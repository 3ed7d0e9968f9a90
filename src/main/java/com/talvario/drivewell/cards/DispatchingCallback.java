package com.talvario.drivewell.cards;

import com.talvario.drivewell.dao.CategoryDao;

import io.reactivex.functions.Function;

/**
 * Callback that dispatches to the function selected by kind. Kind 0 parses the driving points
 * dashboard and any other kind clears the category cache; the transport-context query, DRM and
 * track-selection callbacks R8 merged in here run from the served libraries' own classes.
 */
public final class DispatchingCallback implements Function {
	
	public final int mKind;

	public DispatchingCallback(int kind) {
		mKind = kind;
	}
	
	@Override
	public Object apply(final Object obj) {
		switch (mKind) {
		case 0: {
			return DrivingPointsCardManager.parseDashboardInfo((String) (obj));
		}
		default: {
			return ((CategoryDao) obj).deleteAll();
		}
		}
	}
}
