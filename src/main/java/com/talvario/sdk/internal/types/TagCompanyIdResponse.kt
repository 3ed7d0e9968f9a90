package com.talvario.sdk.internal.types

import com.talvario.sdk.types.AppServerResponse

/**
 * The answer to get_tag_company_id: the company a tag belongs to (0 for the generic one).
 */
class TagCompanyIdResponse : AppServerResponse() {
    @JvmField
    var tagCompanyId: Short = 0
}
