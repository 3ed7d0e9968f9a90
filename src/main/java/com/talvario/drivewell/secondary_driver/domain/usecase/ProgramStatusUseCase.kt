/*
 * Exposes the program-status lookup as a single suspend method. It returns whatever Resource the
 * repository produces and adds no logic of its own.
 */
package com.talvario.drivewell.secondary_driver.domain.usecase

import com.talvario.drivewell.secondary_driver.data.model.ProgramStatus
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository
import com.talvario.drivewell.util.Resource

class ProgramStatusUseCase(
    private val secondaryDriverRepository: SecondaryDriverRepository,
) {
    suspend fun getProgramStatus(): Resource<ProgramStatus> {
        return secondaryDriverRepository.getProgramStatus()
    }
}
