/*
 * Wraps one private legal reference set by the constructor; toString prints it in quotes.
 */
package com.talvario.drivewell.api.request;

public class RequestPinWithLegalRefRequest {

	public RequestPinWithLegalRefRequest(String legalRef) {
		this.legalRef = legalRef;
	}

	private String legalRef;

	@Override
	public String toString() {
		return "RequestPinWithLegalRefRequest{" +
				"legalRef='" + legalRef + '\'' +
				'}';
	}
}
