/*
 * Feeds a ViewPager with one TipsTutorialFragment per driving tip, choosing a top-title string by
 * page position and a main title and icon by the tip's type. UpdateTips swaps in a new tips object
 * and bumps a version counter. The counter is mixed into each page's item id, so fragments from
 * the old data are not reused for the new one. The page count always comes from the current tips
 * object.
 */
package com.talvario.drivewell.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.model.DrivingTip;
import com.talvario.drivewell.api.model.DrivingTips;
import com.talvario.drivewell.indicator.TipsTutorialFragment;
import com.talvario.sdk.CLog;

public class TipsViewPagerFragmentAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    public static String TAG = "TipsViewPagerFragmentAdapter";
    Context context;
	DrivingTips drivingTips;

	protected final static String[] CONTENT = new String[]{"This", "Is", "A", "Test"};

	protected static final int[] TOP_TITLE_RES_ID = new int[] {
		R.string.top_title_no_tips,
		R.string.top_title_tip_1,
		R.string.top_title_tip_2,
		R.string.top_title_tip_3,
		R.string.top_title_tip_4,
		R.string.top_title_tip_5,
		R.string.top_title_tip_6,
		R.string.top_title_tip_7,
		R.string.top_title_tip_8,
		R.string.top_title_tip_9,
		R.string.top_title_tip_10
	};

	protected static final int[] MAIN_TITLE_RES_ID = new int[] {
		R.string.main_title_no_tips,
		R.string.main_title_tip_1,
		R.string.main_title_tip_2,
		R.string.main_title_tip_3,
		R.string.main_title_tip_4,
		R.string.main_title_tip_5,
		R.string.main_title_tip_6,
		R.string.main_title_tip_7,
		R.string.main_title_tip_8,
		R.string.main_title_tip_9,
		R.string.main_title_tip_10
	};

	protected static final int[] ICON_RES_ID = new int[] {
		R.drawable.tip_image_notips,
		R.drawable.tip_image_phone_use,
		R.drawable.tip_image_braking,
		R.drawable.tip_image_cornering,
		R.drawable.tip_image_accel,
		R.drawable.tip_image_speeding,
		R.drawable.tip_image_night,
		R.drawable.tip_image_night,
		R.drawable.tip_image_night,
		R.drawable.tip_image_night,
		R.drawable.tip_image_night
	};

	protected int mCount = TOP_TITLE_RES_ID.length;

	/**
	 * Incremented by each UpdateTips call and forms the high 32 bits of every item id.
	 */
	private long mTipsVersion = 0;

	public TipsViewPagerFragmentAdapter(FragmentManager fm, DrivingTips tips) {
		super(fm);
		drivingTips = tips;
	}
	
	/**
	 * The version must change before notifyDataSetChanged so that the ids returned during the
	 * refresh differ from the old ones.
	 */
	public void UpdateTips(DrivingTips tips) {
		drivingTips = tips;
		mTipsVersion++;
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// The version goes in the high half and the position in the low half. For example, version
		// 1 and position 2 give 4294967296 + 2 = 4294967298, which cannot match an id from version
		// 0.
		return (mTipsVersion << 32) | position;
	}

	@Override
	public int getCount() {
		// Requires drivingTips to be non-null, both from the constructor and from UpdateTips.
		return drivingTips.size();
	}

	@Override
	public Fragment getItem(int position) {

		// Positions at or past the tip count log a message and yield null instead of indexing the
		// list.
		if ( position < getCount() ) {
			DrivingTip.DrivingTipType type = drivingTips.tips.get(position).getTipType();
			String tiptext = drivingTips.tips.get(position).tipText;

			// NONE-type tips use index 0. Any other tip uses position+1 capped at the last index,
			// so position 0 maps to index 1 and position 12 maps to min(13, 10) = 10.
			int topResId	 = TOP_TITLE_RES_ID[	type!=DrivingTip.DrivingTipType.NONE ? Math.min(position+1, TOP_TITLE_RES_ID.length-1) : 0 ];
			// The main title and the icon are indexed by the type's getPos() value. That value
			// must lie in 0..10, the length of both arrays, or the lookup throws.
			int mainTitleId	 = MAIN_TITLE_RES_ID[	type.getPos()	];
			int resId 	 	 = ICON_RES_ID[			type.getPos()	];

			return TipsTutorialFragment.newInstance(topResId, resId,
				mainTitleId, tiptext );
		}
		CLog.d(TAG, "server did not send that many tips.");
		return null;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE: pages are recreated whenever the data set changes
		return -2;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return CONTENT[position % CONTENT.length];
	}

	public void setCount(int count) {
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}

}
