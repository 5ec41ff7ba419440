// Stand-in declaration: the short name for androidx.sqlite's SupportSQLiteStatement (served);
// each member hands on to the real statement.
package E0;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class e_2 {
    public final SupportSQLiteStatement statement;

    public e_2(SupportSQLiteStatement statement) {
        this.statement = statement;
    }

    /** bindLong */
    public void o(int index, long value) {
        statement.bindLong(index, value);
    }

    /** bindNull */
    public void s(int index) {
        statement.bindNull(index);
    }

    /** bindString */
    public void m(int index, String value) {
        statement.bindString(index, value);
    }
}
