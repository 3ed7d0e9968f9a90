package com.talvario.drivewell.secondary_driver.domain.usecase.vehicle

import com.talvario.drivewell.secondary_driver.data.model.Vehicle
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository
import com.talvario.drivewell.util.Resource

/**
 * Fetches the vehicles that an additional driver may be given, through the repository each call.
 */
class GetAvailableVehiclesUseCase(
    private val secondaryDriverRepository: SecondaryDriverRepository,
) {
    suspend fun getAvailableVehicles(): Resource<List<Vehicle>> {
        return secondaryDriverRepository.getAvailableVehicles()
    }
}
