/*
 * Runs a phrase query on the caller's dispatcher. Then, on the main thread, it puts a new
 * PhrasesAdapter on the search RecyclerView and swaps the progress bar for the clear icon.
 */
package app.dorbeno.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.model.PhraseItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import tj.yoqubjon.rustajphrasebook.R
import tj.yoqubjon.rustajphrasebook.SearchActivity
import tj.yoqubjon.rustajphrasebook.db.AppDatabase

// Finds phrases containing the query and shows them in the search list
suspend fun searchPhrases(act: SearchActivity, query: String)
{
    val db: AppDatabase = AppDatabase.getDatabase(act)
    // The query is wrapped in % on both sides, so "ab" becomes "%ab%", which works as a contains
    // match when used as a LIKE pattern.
    val found: List<PhraseItem> = db.phraseDao()!!.searchPhrases("%" + query + "%")
    withContext(Dispatchers.Main)
    {
        val recView: RecyclerView
        val adapter: PhrasesAdapter
        if (found.isNotEmpty())
        {
            // addAll appends to searchResults, so earlier results stay unless they are cleared
            // before this call. The new adapter shares that list.
            act.searchResults.addAll(found)
            recView = act.findViewById(R.id.recSearch)
            adapter = PhrasesAdapter(act, act.searchResults)
        }
        else
        {
            recView = act.findViewById(R.id.recSearch)
            // An empty result still gets a new, empty adapter, so the previous results disappear.
            adapter = PhrasesAdapter(act, ArrayList<Any>())
        }
        // Replacing the adapter detaches the previous one, and that adapter then shuts down its
        // speech engines.
        recView.adapter = adapter
        act.findViewById<ProgressBar>(R.id.pBarSearch).visibility =  View.INVISIBLE
        act.findViewById<ImageView>(R.id.imgClear).visibility = View.VISIBLE
    }
}
