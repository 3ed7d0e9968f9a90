package com.talvario.drivewell.model

/**
 * One row of the permissions list: the permission type, its texts and whether it is granted.
 */
data class Permission(
    var type: Int,
    var name: String?,
    var description: String?,
    var status: String?,
    var isChecked: Boolean
)
