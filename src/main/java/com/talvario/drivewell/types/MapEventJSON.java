/*
 * Pair of mutable flags, minor and severe, set together by the constructor and printed by
 * toString.
 */
package com.talvario.drivewell.types;

public class MapEventJSON {
    public boolean minor;
	public boolean severe;

	public MapEventJSON(boolean minor, boolean severe) {
		this.minor = minor;
		this.severe = severe;
	}

	@Override
	public String toString() {
		return "MapEventJSON [minor=" + minor + ", severe=" + severe + "]";
	}
}
