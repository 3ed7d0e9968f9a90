/*
 * UserEvent subclass that keeps the inherited hash code unchanged.
 */
package app.survey;

import com.instabug.library.user.UserEvent;

public final class CachedUserEvent extends UserEvent {

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
