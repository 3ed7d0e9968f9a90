/*
 * Points the expiry cleanup at the user table, reading its uuid and last_seen columns, with the
 * age limit taken from the provider given at construction.
 */
package scope;

import com.instabug.library.internal.b.f_2;

public final class UserRecordSource extends RecordSource {
    public final String table = "user";
    public final String uuidColumn = "uuid";
    public final String lastSeenColumn = "last_seen";
    public final f_2 provider;

    public UserRecordSource(f_2 provider) {
        this.provider = provider;
    }

    @Override // scope.RecordSource
    public final f_2 getProvider() {
        return this.provider;
    }

    @Override // scope.RecordSource
    public final SelectQuery buildQuery() {
        String str = this.table;
        return new SelectQuery(new QueryBase.Builder(), str, this.uuidColumn, this.lastSeenColumn);
    }
}
