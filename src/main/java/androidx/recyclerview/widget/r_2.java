package androidx.recyclerview.widget;

/**
 * An R8-outlined string helper of this app (R8 placed it in this package; it is not a
 * RecyclerView class): appends both parts to the builder and returns the whole text.
 */
public final class r_2 {
    private r_2() {
    }

    public static String e(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
