package app.reflect

import java.lang.reflect.Method

/**
 * Looks up Throwable's addSuppressed and getSuppressed methods through reflection.
 */
object ThrowableReflection {

    /** Throwable.addSuppressed(Throwable), or null when it is not found. */
    @JvmField val addSuppressedMethod: Method?

    init {
        /* ---------- reflection look‑up (runs once per process) ---------- */
        var add: Method? = null                          // Throwable.addSuppressed(Throwable)
        // Class.getMethods returns only public methods, inherited ones included, so this one array
        // serves both scans below.
        val allMethods: Array<Method> = Throwable::class.java.methods   // single public scan

        for (m in allMethods) {
            // The name, the single parameter and its exact type must all match; break keeps the
            // first match.
            if (m.name == "addSuppressed" &&
                m.parameterTypes.size == 1 &&
                m.parameterTypes[0] == Throwable::class.java
            ) {
                add = m
                break
            }
        }
        // Stays null when no method matched.
        addSuppressedMethod = add                       // may remain null

        // Scans for Throwable.getSuppressed(); the result is not kept
        for (m in allMethods) {
            if (m.name == "getSuppressed") {
                break
            }

        }

    }
}
