@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.collections

import _COROUTINE._BOUNDARY

private const val BASE_CONTINUATION_CLASSNAME = "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
private const val STACK_TRACE_RECOVERY_CLASSNAME = "kotlinx.coroutines.internal.StackTraceRecoveryKt"

abstract class StackTraceInfo {
    companion object {
        const val PRE_SPACE = 0

        init {
            // Builds the boundary frame and resolves the class names; the results are not kept.
            val e = Exception()
            // With this simple name the frame class becomes "_COROUTINE._BOUNDARY", with method
            // "_".
            val simpleName = _BOUNDARY::class.java.simpleName

            e.stackTrace[0].let {
                StackTraceElement(
                    "_COROUTINE." + simpleName,
                    "_",
                    it.fileName,
                    it.lineNumber,
                )
            }
            // Class.forName throws when the class is absent, and runCatching then falls back to
            // the plain constant name.
            runCatching { Class.forName(BASE_CONTINUATION_CLASSNAME).canonicalName }
                .getOrElse { BASE_CONTINUATION_CLASSNAME }
            runCatching { StackTraceInfo::class.java.canonicalName }
                .getOrElse { STACK_TRACE_RECOVERY_CLASSNAME }
        }
    }
}
