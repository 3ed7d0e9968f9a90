/*
 * Error handler object that prints the given Throwable's stack trace and returns Unit.
 */
package com.talvario.drivewell.app

object LastVersionErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(obj: Throwable) {
        obj.printStackTrace()
    }
}
