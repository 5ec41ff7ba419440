package filters

import android.widget.Filter
import app.ui.adapter.AudioListAdapter
import com.valbelor.basemusic.data.model.AudioEntity

/** Narrows an AudioListAdapter to the songs whose title holds the text, case aside; no text shows all its items. */
class AudioListFilter(val adapter: AudioListAdapter) : Filter() {
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val keyword = constraint?.toString()?.trim().orEmpty()
        val items = ArrayList(adapter.allItems)
        val found = if (keyword.isEmpty()) items else items.filter { it is AudioEntity && it.title.orEmpty().contains(keyword, true) }
        return FilterResults().apply { values = found; count = found.size }
    }

    @Suppress("UNCHECKED_CAST")
    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        adapter.displayItems = results?.values as? List<Any> ?: adapter.allItems
        adapter.notifyDataSetChanged()
    }
}
