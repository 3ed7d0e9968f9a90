/*
 * Describes a partner with a public name, description and image URL; only partnerId is private,
 * behind its getter and setter.
 */
package com.talvario.drivewell.api.response;

public class Partner {
	private long partnerId;
	public String partnerName;
	public String description;
	public String imageUrl;

	public long getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(long partnerId) {
		this.partnerId = partnerId;
	}

}
