// Stand-in for the shrunk name of transport-runtime's SQLiteEventStore.Function (package-private in
// the served library): a function over the store's database or cursor.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface j {
    Object apply(Object input);
}
