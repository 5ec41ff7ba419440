// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Glide's ModelLoader.LoadData: a = source key, c = fetcher (d = getDataSource).
package T1;

public class p_2 {
    public Object a;
    public Fetcher c;

    public interface Fetcher {
        Object d();
    }
}
