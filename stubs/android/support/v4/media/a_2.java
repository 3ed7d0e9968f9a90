/*
 * Stand-in for an R8-merged base class of the app (android.support.v4.media.a_2, the package R8
 * put it in; not a media library class): subclasses pass the id of the merged class they are.
 */
package android.support.v4.media;

public class a_2 {
    public final int classId;

    public a_2(int classId) {
        this.classId = classId;
    }
}
