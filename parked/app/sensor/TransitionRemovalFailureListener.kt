package app.sensor

import tasks.OnFailureListener

class TransitionRemovalFailureListener: OnFailureListener {
    /**
     * A failure to remove the updates is only logged at debug level and is not passed on.
     */
    override fun onFailure(exception: Exception) {
        LogDispatcher.instance.debug(
            tag = "GoogleActivityWrapper",
            message = "Removing activity transition updates failed",
            error = exception,
        )
    }
}
