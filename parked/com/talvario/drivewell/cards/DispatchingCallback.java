package com.talvario.drivewell.cards;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.talvario.drivewell.app.DwMultiCallback;
import com.talvario.drivewell.dao.CategoryDao;
import com.google.android.exoplayer2.o0_2;

import f7.f_2;

import io.reactivex.functions.Function;

import java.util.List;

import k5.s;

// Callback that dispatches to the function selected by kind
public final class DispatchingCallback implements Function, s.a_2, com.google.android.exoplayer2.i_2.a_2, f_2 {
	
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
		case 1: {
			return ((CategoryDao) obj).deleteAll();
		}
		default: {
			SQLiteDatabase database = (SQLiteDatabase) obj;
			a5.b_2 ignored = s.f;
			// Lists each transport context that has at least one event, using distinct so each
			// context appears only once.
			return (List) s.s(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]), new DwMultiCallback(1));
		}
		}
	}

	@Override
	public void accept(Object obj) {
		((com.google.android.exoplayer2.drm.b_2.a_2)obj).b();
	}

	@Override
	public com.google.android.exoplayer2.i_2 f(Bundle bundle) {
		// Requires the bundle field to be 0; when that key is missing the default is -1, which
		// fails the check.
		f7.a_2.b(bundle.getInt(o0_2.a(0), -1) == 0);
		return bundle.getBoolean(o0_2.a(1), false) ? new o0_2(bundle.getBoolean(o0_2.a(2), false)) : new o0_2();
	}
}
