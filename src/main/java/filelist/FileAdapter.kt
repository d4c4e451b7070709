/*
 * Shows each Link's title in an item_file row and reports taps by position; the root of item_file
 * must be a TextView, since binding casts itemView to one.
 */
package filelist

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed.Link
import app.mod.ItemClickListener
import minerguchi.one.block.skyblock.R

/**
 * Lists the files of a mod by title; a tap passes the file's position to onClick.
 */
class FileAdapter(
    private val files: List<Link>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false)
        val holder = object : RecyclerView.ViewHolder(view) {}
        // One listener per holder reads the position at click time, so a recycled holder reports
        // the row it currently shows.
        view.setOnClickListener(ItemClickListener(onClick, holder))
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as TextView).text = files[position].title
    }
}
