/*
 * Carries a tag MAC address and an optional vehicle reference. The one-argument constructor leaves
 * vehicleRef null, which toString prints as 'null'.
 */
package com.talvario.drivewell.api.request;

public class VehicleRequest {

	public VehicleRequest(String tagMacAddress) {
		this.tagMacAddress = tagMacAddress;
	}

	public VehicleRequest(String tagMacAddress, String vehicleRef) {
		this.tagMacAddress = tagMacAddress;
		this.vehicleRef = vehicleRef;
	}

	String tagMacAddress;
	String vehicleRef;

	@Override
	public String toString() {
		return "VehicleRequest{" +
				"tagMacAddress='" + tagMacAddress + '\'' +
				", vehicleRef='" + vehicleRef + '\'' +
				'}';
	}

}
