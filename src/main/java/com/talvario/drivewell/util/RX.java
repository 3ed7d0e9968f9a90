/*
 * Two small callback interfaces: Producer supplies a value and may throw any Exception, while
 * Consumer accepts one value.
 */
package com.talvario.drivewell.util;

public class RX {
	public interface Producer<T> {
		T get() throws Exception;
	}

	public interface Consumer<T> {
		void accept(T t);
	}
}
