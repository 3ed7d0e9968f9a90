/*
 * Builds a single-line text description of the core configuration that masks the API key and
 * reports only the count of pinned key hashes.
 */
package com.talvario.mobilesdk.core.internal

import com.talvario.mobilesdk.core.api.CmtCertificatePinningConfig
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration

private fun CmtCertificatePinningConfig.validatePinning() {
    // Currently performs no checks.
}

internal fun CmtCoreConfiguration.validateConfiguration() {
    // Currently performs no checks.
}

/**
 * replaceIndent drops the blank first line and swaps the shared indentation for one leading space
 * per line, then removing newlines joins the lines, giving " CmtCoreConfiguration(applicationId=a,
 * applicationVersion=b, ...".
 */
internal fun CmtCoreConfiguration.describeConfiguration(): String =
    """
        CmtCoreConfiguration(applicationId=$applicationId,
        applicationVersion=$applicationVersion,
        apiKey=[REDACTED],
        serverUrl=$serverUrl,
        certificatePinningConfig=${
            certificatePinningConfig.describePinning()
        })""".replaceIndent(" ")
        .replace("\n", "")

private fun CmtCertificatePinningConfig.describePinning() =
    StringBuilder()
        .append(javaClass.simpleName)
        .append('(')
        .append("enabled=$enabled")
        .append(", ")
        .append("publicKeyHashes=[${publicKeyHashes.size} items]")
        .toString()
