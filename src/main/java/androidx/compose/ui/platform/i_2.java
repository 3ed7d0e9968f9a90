package androidx.compose.ui.platform;

/**
 * R8-merged class of the app (placed by R8 in this package), built with the id of the merged
 * class it stands for; ServiceLocator keeps kind 0 as its UI scheduler.
 */
public class i_2 {
    public final int kind;

    public i_2(int kind) {
        this.kind = kind;
    }
}
