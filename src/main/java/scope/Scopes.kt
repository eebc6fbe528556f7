package scope

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

object Scopes
{
    /** A new scope whose coroutines run on context. */
    @JvmStatic
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
