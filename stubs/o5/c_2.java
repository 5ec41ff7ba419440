// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Kotlin's KClass (its Java class through ClassBasedDeclarationContainer).
package o5;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;

public interface c_2 extends ClassBasedDeclarationContainer {
}
