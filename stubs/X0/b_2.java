// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// WorkManager's insertion adapters on Room (6 = Preference); e = insert.
package X0;

import E0.e_2;

public final class b_2 extends z0.d_2 {
    public final int type;

    public b_2(z0.m_2 db, int type) {
        super(db);
        this.type = type;
    }

    @Override
    public String b() {
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }

    @Override
    public void d(e_2 statement, Object entity) {
        c_2 preference = (c_2) entity;
        if (preference.a == null) statement.s(1); else statement.m(1, preference.a);
        if (preference.b == null) statement.s(2); else statement.o(2, preference.b);
    }

    public void e(Object entity) {
        insert(entity);
    }
}
