// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's SourceGenerator: x = load data, n.p = cache strategy, w = data to cache,
// t = the fetcher-ready callback, y = original key.
package P1;

public class A_2 {
    public T1.p_2 x;
    public Helper n;
    public Object w;
    public Callback t;
    public Object y;

    public static class Helper {
        public j p;
    }

    public interface Callback {
        /** reschedule */
        void c();

        /** onDataFetcherReady */
        void b(Object key, Object data, Object fetcher, Object dataSource, Object originalKey);

        /** onDataFetcherFailed */
        void d(Object key, Exception e, Object fetcher, Object dataSource);
    }
}
