/*
 * Stand-in for the bug-report library's housekeeping tree node (renamed internal, not served): an
 * entry under a label.
 */
package elements;

public class ElementNode {
    public final FileElements.FileEntry entry;
    public final String label;

    public ElementNode(FileElements.FileEntry entry, String label) {
        this.entry = entry;
        this.label = label;
    }
}
