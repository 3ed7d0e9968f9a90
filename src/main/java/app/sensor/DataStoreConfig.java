/*
 * Holds two chunking limits as an immutable value: a maximum chunk size and a timeout in
 * milliseconds. Equality, hashing and text form are all based on both fields. Both constructors
 * end up setting 800 and 1000.
 */
package app.sensor;

/**
 * Chunking limits for data storage.
 *
 * @param chunkMaxSize The maximum size of a chunk.
 * @param chunkTimeoutMillis The chunk timeout in milliseconds.
 */
public final class DataStoreConfig {

	public final int chunkMaxSize;

	public final long chunkTimeoutMillis;

	public DataStoreConfig() {
		this(0);
	}

	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof DataStoreConfig)) {
			return false;
		}
		DataStoreConfig dataStoreConfig = (DataStoreConfig) other;
		int ownSize = this.chunkMaxSize;
		int otherSize = dataStoreConfig.chunkMaxSize;
		return ownSize == otherSize && this.chunkTimeoutMillis == dataStoreConfig.chunkTimeoutMillis;
	}

	public final int hashCode() {
		// Size hash times 31 plus timeout hash. For example, with 800 and 1000 this is 800 * 31 +
		// 1000 = 25800.
		return Long.hashCode(this.chunkTimeoutMillis) + (Integer.hashCode(this.chunkMaxSize) * 31);
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder("DataStoreConfig(chunkMaxSize=");
		sb.append(this.chunkMaxSize);
		sb.append(", chunkTimeoutMillis=");
		return sb.append(this.chunkTimeoutMillis).append(')').toString();
	}

	public DataStoreConfig(int mask) {
		this.chunkMaxSize = 800;
		this.chunkTimeoutMillis = 1000;
	}
}
