/*
 * Bundles a label, an array of child visitors and a config value into one element, returning the
 * config and children as stored and building its node from the label.
 */
package app.text;

import elements.ElementNode;
import elements.ElementVisitor;

import java.util.Arrays;
import java.util.List;

public final class ElementGroup extends AbstractElement {
    public final String label;
    public final ElementVisitor[] children;
    public final com.instabug.library.internal.b.i.a_2 config;

    public ElementGroup(final String label, final ElementVisitor[] children, final com.instabug.library.internal.b.i.a_2 nullValue) {
        this.label = label;
        this.children = children;
        this.config = nullValue;
    }

    @Override
    public final com.instabug.library.internal.b.i.a_2 getConfig() {
        return this.config;
    }

    @Override
    public final List getChildren() {
        // The list is backed by the array: it has a fixed size, and a set through it changes
        // children.
        return (List) Arrays.asList(this.children);
    }

    @Override
    public final ElementNode createNode() {
        return new ElementNode(new DefaultFileEntry(), this.label);
    }
}
