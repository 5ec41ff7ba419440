// Stand-in declaration: a short (obfuscated) name for a library's internal class, with only the members the app's code calls.
// Kotlin's Function2 (KClass, type arguments) -> serializer.
package h5;

import java.util.List;

public interface p_2 {
    Object invoke(o5.c_2 type, List<?> typeArguments);
}
