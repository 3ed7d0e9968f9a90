/*
 * Provides a shared named state whose name is the string NOLO_COOLDOWN.
 */
package app.sensor;

import app.state.NamedState;

public final class NoloCooldownKey extends NamedState {
	public static final NoloCooldownKey instance = new NoloCooldownKey();

	public NoloCooldownKey() {
		super("NOLO_COOLDOWN");
	}
}
