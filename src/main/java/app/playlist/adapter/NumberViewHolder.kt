package app.playlist.adapter

import androidx.recyclerview.widget.RecyclerView
import com.ralrelor.fdownloadmusicfree2.databinding.NumberPickerBinding

/** A row of the wheel picker's number list. */
class NumberViewHolder(val binding: NumberPickerBinding) : RecyclerView.ViewHolder(binding.root)
