/*
 * Supplies the fixed server path that PanicAlertLocationOnly messages are sent to.
 */
package com.talvario.drivewell.util.new_panic_flow;

import com.talvario.sdk.internal.types.EventMessageAdapter;

public class PanicAlertLocationOnlyAdapter implements EventMessageAdapter {
    @Override
    public String getPath() {
        return "/mobile/v3/panic_button_alert";
    }
}
