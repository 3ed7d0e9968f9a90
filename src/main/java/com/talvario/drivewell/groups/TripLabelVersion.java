/*
 * Tracks the current trip label for each drive and which drives each user has labelled. It uses
 * two maps that updateDriveLabelVersion keeps in step: drive id to a VersionSpec of user id and
 * label, and user id to a set of drive ids. The newest label version per user is computed from
 * these. The whole object serialises to JSON through Gson, with type tokens exposed for single
 * objects and result segments.
 */
package com.talvario.drivewell.groups;

import com.talvario.drivewell.types.ResultSegment;
import com.talvario.drivewell.types.groups.SerializableToJSON;
import com.talvario.drivewell.types.groups.TripLabel;
import com.talvario.sdk.util.GsonHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import com.google.gson.reflect.TypeToken;

public class TripLabelVersion implements SerializableToJSON {
	public static class VersionSpec {
		public int shortUserId;
		public TripLabel label;

		public static VersionSpec make(int shortUserId, TripLabel label) {
			VersionSpec s = new VersionSpec();
			s.shortUserId = shortUserId;
			s.label = label;
			return s;
		}

		@Override
		public String toString() {
			return "[short_user_id: " + shortUserId + ", label: " + label + "]";
		}
	}

	HashMap<String, VersionSpec> mVersionMap = new HashMap<String, VersionSpec>(); // value = short_user_id, version_id
	HashMap<Integer, HashSet<String>> mUserLabelledDrives = new HashMap<Integer, HashSet<String>>();

	public boolean hasDriveLabelVersion(String driveId) {
		return mVersionMap.containsKey(driveId);
	}

	public boolean isEmpty() {
		return mVersionMap.isEmpty();
	}

	public boolean hasDriveLabels(int shortUserId) {
		return mUserLabelledDrives.containsKey(shortUserId);
	}

	public TripLabelVersion updateDriveLabelVersion(int shortUserId, TripLabel label) {
		// The label's own id is used as the drive id.
		return updateDriveLabelVersion(label.id, shortUserId, label);
	}

	public TripLabelVersion updateLabels(List<TripLabel> labels, int shortUserId) {
		for (TripLabel label : labels) {
			updateDriveLabelVersion(label.id, shortUserId, label);
		}
		return this;
	}

	/**
	 * Returns the highest label version across the user's drives, or null if the user has none;
	 * with versions 3, 7 and 5 it returns 7.
	 */
	public Integer getNewestTripLabelVersion(int shortUserId) {
		Integer version = null;
		if (hasDriveLabels(shortUserId)) {
			for (String driveId : mUserLabelledDrives.get(shortUserId)) {
				if ((version == null) || (mVersionMap.get(driveId).label.version > version)) {
					version = mVersionMap.get(driveId).label.version;
				}
			}
		}
		return version;
	}
	public VersionSpec getDriveCurrentLabelVersion(String driveId) {
		return mVersionMap.get(driveId);
	}

	public TripLabelVersion updateDriveLabelVersion(String driveId, int shortUserId, TripLabel label) {
		VersionSpec spec = mVersionMap.get(driveId);
		if (spec == null) {
			// A new drive gets a fresh spec; an existing one is updated in place, so any
			// VersionSpec already handed out by getDriveCurrentLabelVersion sees the change.
			mVersionMap.put(driveId, VersionSpec.make(shortUserId, label));
		} else {
			spec.shortUserId = shortUserId;
			spec.label = label;
		}

		HashSet<String> drives = mUserLabelledDrives.get(shortUserId);
		if (drives == null) {
			drives = new HashSet<String>();
			mUserLabelledDrives.put(shortUserId, drives);
		}
		// Adding an id already in the set changes nothing.
		drives.add(driveId);

		return this;
	}

	@Override
	public String toString() {
		return toJSONString();
	}

	public static Type SERIALIZABLE_TYPE = new TypeToken<TripLabelVersion>() { }.getType();
	public static Type RESULTSEGMENT_TYPE = new TypeToken<ResultSegment<TripLabelVersion>> () { }.getType();

	// SerializableToJson
	@Override
	public String toJSONString() {
		// Passing getClass() makes Gson serialise by the runtime class.
		return GsonHelper.getGson().toJson(this, getClass());
	}

	@Override
	public Type getResultSegmentType() {
		return RESULTSEGMENT_TYPE;
	}

	@Override
	public Type getSerializableType() {
		return SERIALIZABLE_TYPE;
	}
}
