/*
 * One Provider class acts as five factories, chosen by factoryId, and each factory draws on two
 * injected suppliers. Ids 1 to 4 build a new object from both suppliers' values. Id 0 picks a
 * single supplier by Android API level and returns its value cast to PackageVersionReader. The
 * public constructor fixes id 0, with DefaultProvider3's shared instance as the first supplier and
 * the given factory as the second.
 */
package app.sensor

import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import javax.inject.Provider as Supplier
import javax.inject.Provider
import com.google.gson.Gson

class PermissionServiceProvider : Provider<Any?> {
    protected val factoryId: Int
    protected val firstProvider: Supplier<*>?
    protected val secondProvider: Supplier<*>?

    internal constructor(i: Int, supplier: Supplier<*>?, supplier2: Supplier<*>?) {
        factoryId = i
        firstProvider = supplier
        secondProvider = supplier2
    }

    constructor(supplier: ProviderFactory2?) : this(0, DefaultProvider3.Holder.INSTANCE, supplier)

    override fun get(): Any {
        // Any id outside 0 to 3 reaches the last branch. A null chosen supplier, or a null value
        // from it, throws in every branch.
        return when (factoryId) {
            0 -> {
                // On API 30 and above the second supplier, which is the public constructor's
                // argument, is called. Below 30 the default instance is called. Only the chosen
                // supplier is ever invoked.
                val revokePermissionChecker = if (Build.VERSION.SDK_INT >= 30) secondProvider!!.get() else firstProvider!!.get()
                revokePermissionChecker as PackageVersionReader
            }

            1 -> {
                val resolver = firstProvider!!.get() as ContentResolver?
                val gson = secondProvider!!.get() as Gson?
                val gsonSource = ContentResolverGsonSource(
                    resolver!!, gson!!
                )
                gsonSource
            }

            2 -> {
                val buildMaster = firstProvider!!.get() as BuildMaster?
                val permissionChecker = secondProvider!!.get() as PermissionChecker?
                LocationPermissionProvider(
                    buildMaster!!, permissionChecker!!
                )
            }

            // The argument order is swapped at the call: the package manager from the second
            // supplier comes before the context.
            3 -> {
                val context = firstProvider!!.get() as Context?
                val manager = secondProvider!!.get() as PackageManager?
                TargetSdkProvider(
                    manager!!, context!!
                )
            }

            else -> {
                val suspendCallbacks = firstProvider!!.get() as SuspendCallbacks?
                val dispatcherProvider = secondProvider!!.get() as DispatcherProvider2?
                TickFileUploader2(
                    suspendCallbacks!!,
                    dispatcherProvider!!
                )
            }
        }
    }
}
