/*
 * Holds one reward entry: numeric codes with their text descriptions, an image reference, dates
 * kept as strings, and optional voucher details.
 */
package com.talvario.drivewell.api.response;

public class Current {

	public Integer rewardNo;
	public String rewardDate;
	public String statusDescription;
	public String rewardDescription;
	public String goalDescription;
	public Integer rewardCd;
	public Integer goalCd;
	public Integer statusCd;
	public Integer imageCd;
	public String imageUrl;
	public String expiryDate;
	public VoucherDetails voucherDetails;

}
