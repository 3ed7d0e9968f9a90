/*
 * Stand-in for the bug-report library's housekeeping visitor (renamed internal, not served).
 */
package elements;

import provider.ProviderTag;

public interface ElementVisitor {
    void visit(ProviderTag providerTag);
}
