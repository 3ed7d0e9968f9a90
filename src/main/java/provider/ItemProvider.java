/*
 * Abstract base holding a ProviderBound source. Subclasses build the linked list of items.
 */
package provider;

import java.util.LinkedList;

public abstract class ItemProvider<T extends android.support.v4.media.a_2> {
  public final ProviderBound<T> source;

  public ItemProvider(ProviderBound<T> provider) {
    this.source = provider;
  }

  public abstract LinkedList getItems();
}
