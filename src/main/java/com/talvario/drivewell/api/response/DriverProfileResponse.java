/*
 * Wraps driver profile data in a nested result: name, vehicle registration, email and cellphone
 * contact, sensor status and serial number.
 */
package com.talvario.drivewell.api.response;

import java.util.Date;

public class DriverProfileResponse {
	public Result result;
	public class Result {

		public String firstName;
		public String lastName;
		public String vehicleRegNumber;
		public String emailAddress;
		public String cellphoneNumber;
		/**
		 * Only the program end date is typed as a Date; every other field here is a String.
		 */
		public Date programEndDate;
		public String sensorStatus;
		public String sensorStatusDescr;
		public String serialNumber;

	}
}
