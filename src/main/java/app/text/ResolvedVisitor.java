/*
 * Implements the visitor by casting each visited provider tag to a file element and using nothing
 * further.
 */
package app.text;

import elements.ElementVisitor;
import elements.FileElement;
import provider.ProviderTag;

public final class ResolvedVisitor implements ElementVisitor {
    @Override
    public final void visit(ProviderTag providerTag) {
        FileElement fileElement = (FileElement) providerTag;
    }
}
