/*
 * Holds the id, first name and cellphone number of one driver as public fields.
 */
package com.talvario.drivewell.api.model;

public class DriverProfile {
	public String firstName;
	public long id;
	public String cellphoneNumber;
}
