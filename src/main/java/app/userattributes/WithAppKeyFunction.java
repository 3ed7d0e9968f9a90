/*
 * Copies each element of a list into a new h_2 that keeps the element's b and c but takes this
 * function's app key, false and 1 for the other constructor arguments. The input list is left as
 * it is, and the result keeps the input order. An empty list gives an empty list.
 */
package app.userattributes;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WithAppKeyFunction implements Function {
    public final SyncDependencies dependencies;
    public final String appKey;

    public WithAppKeyFunction(SyncDependencies syncDependencies, String str) {
        this.dependencies = syncDependencies;
        this.appKey = str;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        List list = (List) obj;
        String str = this.appKey;
        this.dependencies.getClass();
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            com.instabug.library.model.h_2 attribute = (com.instabug.library.model.h_2) it.next();
            arrayList.add(new com.instabug.library.model.h_2(attribute.b, attribute.c, str, false, 1));
        }
        return arrayList;
    }
}
