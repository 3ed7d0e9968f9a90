/*
 * Loads the additional drivers through the repository, taking no input, and returns its
 * Resource<AdditionalDrivers> as is, with no filtering or mapping here.
 */
package com.talvario.drivewell.secondary_driver.domain.usecase.driver

import com.talvario.drivewell.secondary_driver.data.model.AdditionalDrivers
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository
import com.talvario.drivewell.util.Resource

class GetAdditionalDriversUseCase(
    private val secondaryDriverRepository: SecondaryDriverRepository,
) {
    suspend fun getAdditionalDrivers(): Resource<AdditionalDrivers> {
        return secondaryDriverRepository.getAdditionalDrivers()
    }
}
