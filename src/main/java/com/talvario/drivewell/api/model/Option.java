/*
 * Pairs an id with display text. equals and hashCode use only the id, so two options with id 3 but
 * different text are equal.
 */
package com.talvario.drivewell.api.model;

import java.io.Serializable;

public class Option implements Serializable {

	public int id;
    public String text;

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Option option = (Option) obj;
		return id == option.id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
