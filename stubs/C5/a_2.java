// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// kotlinx-serialization's KSerializer.
package C5;

public interface a_2 {
}
