/*
 * Shows a fixed list of app themes, one CoverViewHolder per entry, and highlights the row whose id
 * matches selectedTheme. Taps go to ActionClickListener with code 13 and this adapter. The
 * highlight changes only when rows are rebound after selectedTheme is set.
 */
package app.ui.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralrelor.fdownloadmusicfree2.R
import com.bumptech.glide.c_2
import com.valbelor.basemusic.data.model.AppThemeEntity
import com.ralrelor.fdownloadmusicfree2.databinding.ItemAppThemeBinding
import app.callbacks.ActionClickListener

class AppThemeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed at construction; the adapter has no method to replace it.
     */
    val items: List<AppThemeEntity>
    val listener: (AppThemeEntity) -> Unit

    /**
     * Null means no row is highlighted. Matching is by id, not identity, so a different object
     * with the same id still highlights that row.
     */
    var selectedTheme: AppThemeEntity? = null
    var entries: List<Any?>? = null

    constructor(items: List<AppThemeEntity>, listener: (AppThemeEntity) -> Unit) : super() {
        this.items = items
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CoverViewHolder(this, ItemAppThemeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CoverViewHolder) {
            val context = holder.binding.root.context
            val item = holder.host.items[position]
            holder.binding.textThemeName.text = item.name
            holder.binding.imageThemeMode.setImageResource(item.icon)
            holder.binding.root.setOnClickListener(ActionClickListener(13, holder.host, item))

            // Both branches set the background, text colour and icon filter, so a recycled holder
            // keeps nothing of the look of the row it last showed.
            if (holder.host.selectedTheme != null && holder.host.selectedTheme!!.id == item.id) {
                holder.binding.layoutThemeMode.background = context.getDrawable(R.drawable.app_theme_item_selected_background)
                holder.binding.textThemeName.setTextColor(c_2.z(context, R.attr.colorItemAppThemeSelected))
                holder.binding.imageThemeMode.setColorFilter(c_2.z(context, R.attr.colorItemAppThemeSelected),
                    PorterDuff.Mode.SRC_IN)
            } else {
                holder.binding.layoutThemeMode.background = context.getDrawable(R.drawable.app_theme_item_background)
                holder.binding.textThemeName.setTextColor(c_2.z(context, R.attr.colorTitle))
                holder.binding.imageThemeMode.setColorFilter(c_2.z(context, R.attr.colorPrimary), PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
