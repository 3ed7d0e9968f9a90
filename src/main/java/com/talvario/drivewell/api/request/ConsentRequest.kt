/*
 * Records a consent choice; the type defaults to CONSENT_VIEW_TRIPS unless one is given.
 */
package com.talvario.drivewell.api.request

data class ConsentRequest(val consentType: String = "CONSENT_VIEW_TRIPS", val consentInd: Boolean)
