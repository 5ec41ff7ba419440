// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// OneSignal's OSOutcomeSourceBody.
package D4;

public class c_2 {
}
