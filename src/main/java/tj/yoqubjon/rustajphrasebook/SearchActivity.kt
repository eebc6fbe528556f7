/*
 * Searches phrases on every edit of the query field. Each change cancels the running search
 * coroutine, empties searchResults and refreshes the list. For a non-empty query it then shows the
 * progress bar and runs searchPhrases with this activity on the IO dispatcher. searchResults is
 * shared between this handler and the search that fills it.
 */
package tj.yoqubjon.rustajphrasebook

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.dorbeno.ui.FinishClickListener
import app.dorbeno.ui.searchPhrases
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SearchActivity : AppCompatActivity()
{
    /** The matches of the current query; searchPhrases appends to it. */
    val searchResults = ArrayList<Any>()
    /**
     * Null until the first non-empty query; it is kept so the next edit can cancel it.
     */
    private var searchJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        val recSearch = findViewById<RecyclerView>(R.id.recSearch)
        val pBarSearch = findViewById<ProgressBar>(R.id.pBarSearch)
        val imgClear = findViewById<ImageView>(R.id.imgClear)
        val etSearch = findViewById<EditText>(R.id.etSearch)

        findViewById<View>(R.id.imgBack).setOnClickListener(FinishClickListener(this, 1))
        imgClear.setOnClickListener { etSearch.setText("") }

        // Each change starts over: the running search stops and the old matches go.
        etSearch.doAfterTextChanged { text ->
            searchJob?.cancel()
            searchResults.clear()
            // Refreshes the list right away so old rows do not stay on screen during the new
            // search; before an adapter is set this does nothing.
            recSearch.adapter?.notifyDataSetChanged()
            // A null Editable counts as an empty query.
            val query = text?.toString() ?: ""
            if (query.isEmpty())
            {
                pBarSearch.visibility = View.INVISIBLE
                imgClear.visibility = View.INVISIBLE
            }
            else
            {
                pBarSearch.visibility = View.VISIBLE
                // lifecycleScope also cancels this job when the activity is destroyed.
                searchJob = lifecycleScope.launch(Dispatchers.IO) { searchPhrases(this@SearchActivity, query) }
            }
        }
    }
}
