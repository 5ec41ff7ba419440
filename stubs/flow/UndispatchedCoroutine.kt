// Stand-in for kotlinx.coroutines' private StackFrameContinuation: resumes the caller's continuation under the given context.
package flow

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

internal class UndispatchedCoroutine<T>(private val uCont: Continuation<T>, override val context: CoroutineContext) : Continuation<T> {
    override fun resumeWith(result: Result<T>) = uCont.resumeWith(result)
}
