/*
 * Declares an abstract subtype of the base element that adds no members.
 */
package app.text;

public abstract class AbstractElement extends elements.BaseElement {
}
