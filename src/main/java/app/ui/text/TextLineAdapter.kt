/*
 * A RecyclerView adapter that shows a fixed list of strings, one row each. Each row is inflated
 * from ItemTextLineBinding, and its textLine view is set to the string at that position. The list
 * is only read here.
 */
package app.ui.text

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.filepreview.binding.ItemTextLineBinding

class TextLineAdapter(private val items: List<String>) : RecyclerView.Adapter<TextLineAdapter.TextLineViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: TextLineViewHolder, position: Int) {
        holder.bindText(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextLineViewHolder {
        // attachToParent is false because RecyclerView attaches the row itself. Passing parent
        // still lets its layout params apply.
        val binding = ItemTextLineBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TextLineViewHolder(binding)
    }

    class TextLineViewHolder(val binding: ItemTextLineBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindText(text: String) {
            binding.textLine.text = text
        }
    }

}
