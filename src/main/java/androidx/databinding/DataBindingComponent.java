package androidx.databinding;

/**
 * The component through which bindings reach instance binding adapters, as the data-binding
 * compiler generates it for the app; the app's adapters are all static, so it has no members.
 */
public interface DataBindingComponent {
}
