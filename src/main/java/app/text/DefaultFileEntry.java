/*
 * Final file entry subtype with no members, created fresh for each group node.
 */
package app.text;

import elements.FileElements;

public final class DefaultFileEntry extends FileElements.FileEntry {
}
