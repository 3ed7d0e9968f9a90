/*
 * Holds a result list of Category table rows without any wrapper object.
 */
package com.talvario.drivewell.api.response;

import com.talvario.drivewell.dao.table.Category;

import java.util.List;

public class CategoriesResponse {
	public List<Category> result;
}
