/*
 * Fetches one additional driver by passing a ViewDriver value straight to the repository and
 * returning its Resource<AdditionalDriver> unchanged. It holds no state beyond the repository
 * reference, so one instance can serve repeated calls.
 */
package com.talvario.drivewell.secondary_driver.domain.usecase.driver

import com.talvario.drivewell.secondary_driver.data.model.AdditionalDriver
import com.talvario.drivewell.secondary_driver.data.model.ViewDriver
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository
import com.talvario.drivewell.util.Resource

class GetAdditionalDriverUseCase(
    private val secondaryDriverRepository: SecondaryDriverRepository,
) {
    suspend fun getAdditionalDriver(driver : ViewDriver): Resource<AdditionalDriver> {
        return secondaryDriverRepository.getAdditionalDriver(driver)
    }
}
