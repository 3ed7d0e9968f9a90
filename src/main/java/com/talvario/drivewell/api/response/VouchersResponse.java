/*
 * Maps a JSON result array to voucher entries through Gson. Each entry carries claim and
 * redemption dates, descriptions, an image, codes and a redemption link. Every field except
 * isChecked names its JSON key with SerializedName.
 */
package com.talvario.drivewell.api.response;

import java.util.List;

import com.google.gson.annotations.SerializedName;
public class VouchersResponse {

	@SerializedName("result")
	public List<Result> result = null;

	public class Result {
		@SerializedName("dateClaimed")
		public String dateClaimed;
		@SerializedName("dateRedeemed")
		public String dateRedeemed;
		@SerializedName("description")
		public String description;
		@SerializedName("valueDescription")
		public String valueDescription;
		@SerializedName("groupDescription")
		public String groupDescription;
		@SerializedName("imageUrl")
		public String imageUrl;
		
		@SerializedName("imageCd")
		public Integer imageCd;
		@SerializedName("voucherCd")
		public Integer voucherCd;
		@SerializedName("voucherGroupCd")
		public Integer voucherGroupCd;
		@SerializedName("redemptionUrl")
		public String redemptionUrl;

		/**
		 * Has no SerializedName, so it binds only to a key literally named isChecked; otherwise it
		 * keeps the boolean default of false.
		 */
		public boolean isChecked;
	}
	
}
