/*
 * Builds, once per instance, the list of Android permission names that the sensor features need on
 * the running OS level. Every call to getRequiredPermissions returns that same list.
 */
package app.sensor

class ActivityRecognitionAdapter(private val buildMaster: BuildMaster) :
    RequiredPermissionsManager {
    private val permissions: ArrayList<String>

    init {
        // The two base permissions are requested on every OS level. The checks below only append,
        // so with all three flags true the list ends with six entries.
        val arrayList = arrayListOf(
            *arrayOf(
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_PHONE_STATE"
            )
        )
        if (buildMaster.isAtLeastQ) {
            arrayList.addAll(
                listOf(
                    *arrayOf(
                        "android.permission.ACCESS_BACKGROUND_LOCATION",
                        "android.permission.ACTIVITY_RECOGNITION"
                    )
                )
            )
        }

        if (buildMaster.isAtLeastS) {
            arrayList.add("android.permission.BLUETOOTH_CONNECT")
        }

        if (buildMaster.isPostTiramisu) {
            arrayList.add("android.permission.POST_NOTIFICATIONS")
        }

        this.permissions = arrayList
    }

    override fun getRequiredPermissions(): ArrayList<String> {
        return this.permissions
    }
}
