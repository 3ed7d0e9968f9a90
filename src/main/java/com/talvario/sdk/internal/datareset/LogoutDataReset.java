/*
 * Contract for clearing data on logout, with the work run inside a caller-supplied CoroutineScope.
 */
package com.talvario.sdk.internal.datareset;

import kotlinx.coroutines.CoroutineScope;

public interface LogoutDataReset {
    void runIn(CoroutineScope scope);
}
