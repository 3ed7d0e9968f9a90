/*
 * Invoking this action purges every tick file by passing the ALL scope to the facade's purger.
 */
package com.dratetec.mobilesdk.sensorengine.internal

import com.dratetec.mobilesdk.sensorengine.internal.tickuploader.model.TickFilePurgeScope

internal class DeleteAllFilesAction internal constructor(
    private val facade: TickFileUploadFacadeImpl
) {
    suspend operator fun invoke() {
        facade.tickFilePurger.purgeTickFiles(TickFilePurgeScope.ALL)
    }
}
