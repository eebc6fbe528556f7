package worker

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

object WorkerContexts
{
    /** Background work: database writes and other blocking calls. */
    @JvmField
    val background: CoroutineDispatcher = Dispatchers.IO
}
