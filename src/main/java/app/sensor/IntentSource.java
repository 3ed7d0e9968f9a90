/*
 * Supplies a newly built Android Intent through createIntent.
 */
package app.sensor;

import android.content.Intent;

public interface IntentSource {
    Intent createIntent();
}
