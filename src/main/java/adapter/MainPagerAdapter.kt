/*
 * Builds the main screen's pager and its single page of categories. CategoriesFragment reads every
 * category from the Room database in a coroutine tied to its view, then gives the list to
 * CategoryAdapter, which binds each row's Russian and Tajik titles. A tap on a row starts
 * PhraseActivity with the category's catname under "id" and its Russian title under "cat_name".
 */
package adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.model.PhraseCategory
import kotlinx.coroutines.launch
import tj.yoqubjon.rustajphrasebook.PhraseActivity
import tj.yoqubjon.rustajphrasebook.R
import tj.yoqubjon.rustajphrasebook.db.AppDatabase

/** The main screen's one page: the category list. */
class MainPagerAdapter(@Suppress("UNUSED_PARAMETER") context: Context, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
{
    /**
     * There is always one page, so getItem never looks at position.
     */
    override fun getCount(): Int = 1

    /**
     * A new fragment on each call is enough, because FragmentPagerAdapter keeps and reuses the
     * fragment it gets here for that position.
     */
    override fun getItem(position: Int): Fragment = CategoriesFragment()
}

/** Lists the rows of table cat; a tap opens that category's phrases. */
class CategoriesFragment : Fragment(R.layout.fragment_categories)
{
    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // The root of fragment_categories must be the RecyclerView itself, or this cast throws
        // ClassCastException.
        val recycler = view as RecyclerView
        // The coroutine is tied to the view's lifecycle rather than the fragment's, so it ends
        // when the view is destroyed and a recreated view runs its own query.
        viewLifecycleOwner.lifecycleScope.launch {
            val categories = AppDatabase.getDatabase(requireContext()).phraseDao().getAllCategories()
            // The list is set once, and the adapter does not watch the table for later changes.
            recycler.adapter = CategoryAdapter(categories)
        }
    }
}

class CategoryAdapter(private val categories: List<PhraseCategory>) : RecyclerView.Adapter<CategoryAdapter.CategoryHolder>()
{
    class CategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    {
        val catRus: TextView = itemView.findViewById(R.id.tvCatRus)
        val catTaj: TextView = itemView.findViewById(R.id.tvCatTaj)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder =
        CategoryHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false))

    override fun getItemCount(): Int = categories.size

    override fun onBindViewHolder(holder: CategoryHolder, position: Int)
    {
        val category = categories[position]
        holder.catRus.text = category.catrus
        holder.catTaj.text = category.cattaj
        // The listener captures this position's category, so a recycled holder gets a fresh
        // listener on each bind.
        holder.itemView.setOnClickListener {
            // The activity starts from the tapped view's context, so the adapter holds no
            // Activity. For example, a row with catname shop and catrus В магазине sends id shop
            // and cat_name В магазине.
            it.context.startActivity(Intent(it.context, PhraseActivity::class.java)
                .putExtra("id", category.catname)
                .putExtra("cat_name", category.catrus))
        }
    }
}
