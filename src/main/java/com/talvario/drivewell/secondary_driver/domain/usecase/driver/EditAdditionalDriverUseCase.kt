/*
 * Forwards an edit request to the repository's editAdditionalDriver and returns its Resource
 * unchanged. It takes the same NewAdditionalDriver type as the save use case, so which use case is
 * called decides whether the repository edits or saves.
 */
package com.talvario.drivewell.secondary_driver.domain.usecase.driver

import com.talvario.drivewell.secondary_driver.data.model.DriverCreatedApiResponse
import com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository
import com.talvario.drivewell.util.Resource

class EditAdditionalDriverUseCase(
    private val secondaryDriverRepository: SecondaryDriverRepository,
) {
    suspend fun editAdditionalDriver(driver : NewAdditionalDriver): Resource<DriverCreatedApiResponse> {
        return secondaryDriverRepository.editAdditionalDriver(driver)
    }

}
