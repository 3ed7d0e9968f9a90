/*
 * Creates an additional driver by passing the NewAdditionalDriver to the repository's
 * saveAdditionalDriver and returning its Resource<DriverCreatedApiResponse>. Any check of success
 * or failure is left to whoever inspects that Resource.
 */
package com.talvario.drivewell.secondary_driver.domain.usecase.driver

import com.talvario.drivewell.secondary_driver.data.model.DriverCreatedApiResponse
import com.talvario.drivewell.secondary_driver.data.model.NewAdditionalDriver
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository
import com.talvario.drivewell.util.Resource

class SaveAdditionalDriverUseCase(
    private val secondaryDriverRepository: SecondaryDriverRepository,
) {
    suspend fun saveAdditionalDriver(driver : NewAdditionalDriver): Resource<DriverCreatedApiResponse> {
        return secondaryDriverRepository.saveAdditionalDriver(driver)
    }
}
