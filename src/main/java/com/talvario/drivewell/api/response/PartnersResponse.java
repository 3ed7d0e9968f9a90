/*
 * Wraps a list of Partner entries inside a nested result object.
 */
package com.talvario.drivewell.api.response;

import java.util.List;

public class PartnersResponse {

	public Result result;

	public class Result {
		public List<Partner> partnerList;
	}
    
}
