package com.talvario.drivewell.api.response;

import java.util.List;

import rb.b_2;

/**
 * The result field starts as null, so it stays null when the payload omits it.
 */
public class VouchersResponse {

	@b_2("result")
	public List<Result> result = null;

	public class Result {
		@b_2("dateClaimed")
		public String dateClaimed;
		@b_2("dateRedeemed")
		public String dateRedeemed;
		@b_2("description")
		public String description;
		@b_2("valueDescription")
		public String valueDescription;
		@b_2("groupDescription")
		public String groupDescription;
		@b_2("imageUrl")
		public String imageUrl;
		
		@b_2("imageCd")
		public Integer imageCd;
		@b_2("voucherCd")
		public Integer voucherCd;
		@b_2("voucherGroupCd")
		public Integer voucherGroupCd;
		@b_2("redemptionUrl")
		public String redemptionUrl;

		/**
		 * Has no annotation, unlike the other fields; it reads as false unless set.
		 */
		public boolean isChecked;
	}
	
}
