/*
 * Handles driver deletion by handing the DeleteDriver value to the repository and returning its
 * Resource, which carries a raw ResponseBody.
 */
package com.talvario.drivewell.secondary_driver.domain.usecase.driver

import com.talvario.drivewell.secondary_driver.data.model.DeleteDriver
import com.talvario.drivewell.secondary_driver.domain.repository.SecondaryDriverRepository
import com.talvario.drivewell.util.Resource
import okhttp3.ResponseBody

class DeleteDriverUseCase(
    private val secondaryDriverRepository: SecondaryDriverRepository,
) {
    suspend fun deleteDriver(viewDriver : DeleteDriver): Resource<ResponseBody> {
        return secondaryDriverRepository.deleteDriver(viewDriver)
    }
}
