/*
 * Stand-in for the bug-report library's element base of its disk housekeeping tree (renamed
 * internal, not served): an element has a cleanup configuration, children and builds its node.
 */
package elements;

import java.util.List;

public abstract class BaseElement {
    public abstract com.instabug.library.internal.b.i.a_2 getConfig();

    public abstract List getChildren();

    public abstract ElementNode createNode();
}
