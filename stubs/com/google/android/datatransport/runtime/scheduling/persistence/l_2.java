// Stand-in for transport-runtime's package-private SQLiteEventStore.Producer (shrunk name).
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface l_2 {
    Object a();
}
