/*
 * Saves a phrase item through the adapter's DAO, then on the main thread shows the outlined star
 * on the holder's favourite button and a toast. FavRemoveCoroutine wraps this call as a suspend
 * lambda and ignores its scope.
 */
package app.dorbeno.ui

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.PhraseItem
import tj.yoqubjon.rustajphrasebook.R

suspend fun favRemove(adapter: PhrasesAdapter, item: PhraseItem, th: PhrasesAdapter.PhraseViewHolder)
{
    // The update runs on the caller's dispatcher. Only the view and toast work is moved to Main,
    // because views must be touched on the main thread.
    adapter.phraseDao.update(item)
    withContext(Dispatchers.Main){
        th.favButton.setImageResource(R.drawable.baseline_star_outline_black_48dp)
        Toast.makeText(adapter.context,"Удалено из избранные", Toast.LENGTH_SHORT).show()
    }
}

/**
 * The block that ActionClickListener launches: runs favRemove for its item and holder.
 */
class FavRemoveCoroutine(
    private val adapter: PhrasesAdapter,
    private val item: PhraseItem,
    private val th: PhrasesAdapter.PhraseViewHolder
) : suspend (CoroutineScope) -> Unit
{
    override suspend fun invoke(scope: CoroutineScope) = favRemove(adapter, item, th)
}
