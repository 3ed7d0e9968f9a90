/*
 * Accumulates what a scan learned about one scanned MAC address: a set of boolean flags plus a
 * rejection reason and a linking reason. The setters are private, so each flag can only be turned
 * on through its mark method and is never cleared. The two reasons are overwritten, so the last
 * call wins. toString renders everything as one line of snake_case keys.
 */
package com.talvario.sdk.internal.types

class TagScanMetaData(val scannedMacAddress: String) {
    var isDriveWellGenericTag: Boolean = false
        private set
    var isLinkMeBeacon: Boolean = false
        private set
    var isRequiredCompanyMatch: Boolean = false
        private set
    var isSVRTag: Boolean = false
        private set
    var isServiceBeacon: Boolean = false
        private set
    var tagIsActivated: Boolean = false
        private set
    var reasonRejected: TagReasonForRejection = TagReasonForRejection.NONE
        private set
    var reasonSelectedForLinking: TagReasonForLinking = TagReasonForLinking.NONE
        private set

    fun markTagActivated() {
        tagIsActivated = true
    }

    fun markLinkMeBeacon() {
        isLinkMeBeacon = true
    }

    fun markLinkRejectionCause(reason: TagReasonForRejection) {
        reasonRejected = reason
    }

    fun markMatchesRequiredCompany() {
        isRequiredCompanyMatch = true
    }

    fun markSVRTag() {
        isSVRTag = true
    }

    fun markMatchesServiceBeacon() {
        isServiceBeacon = true
    }

    fun markDrivewellGenericTag() {
        isDriveWellGenericTag = true
    }

    fun markReasonForLinking(reason: TagReasonForLinking) {
        reasonSelectedForLinking = reason
    }

    /**
     * Positional specifiers from %1$s to %9$s tie each argument to its key, and the two reasons
     * are written by enum name.
     */
    override fun toString(): String {
        return String.format(
            "{scanned_mac_address=%1\$s, tag_is_activated=%2\$s, is_drivewell_generic_tag=%3\$s, is_linkme_beacon=%4\$s, tag_matches_company=%5" +
                    "\$s, is_svr_tag=%6\$s, is_service_beacon=%7\$s, reason_rejected=%8\$s, reason_for_linking=%9\$s}",
            scannedMacAddress, tagIsActivated, isDriveWellGenericTag, isLinkMeBeacon,
            isRequiredCompanyMatch, isSVRTag, isServiceBeacon, reasonRejected.name, reasonSelectedForLinking.name
        )
    }
}
