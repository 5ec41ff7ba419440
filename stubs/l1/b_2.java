// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// androidx.core's FontsContractCompat.FontRequestCallback.
package l1;

import androidx.core.provider.FontsContractCompat;

public class b_2 extends FontsContractCompat.FontRequestCallback {
}
