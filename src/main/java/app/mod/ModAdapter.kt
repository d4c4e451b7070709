/*
 * Binds a list of Article items to mod cards in a RecyclerView. onCreateViewHolder inflates
 * item_mod into a ModViewHolder that carries the click callback. onBindViewHolder then fills in
 * the title, the formatted download count, a rating built from likes and dislikes, and an image
 * loaded through Picasso.
 */
package app.mod

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.feed.Article

import com.squareup.picasso.Picasso

import progressbar.NumberFormatter

import minerguchi.one.block.skyblock.R

class ModAdapter(
    private val mods: List<Article>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        @JvmField
        val RATING_RANGE = 0..2
    }

    override fun getItemCount(): Int {
        return mods.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only ModViewHolder instances.
        val holder = holder as ModViewHolder
        val mod = mods[position]

        holder.binding.textViewModItemTitle.text = mod.title
        holder.binding.textViewModItemDownloads.text = NumberFormatter.formatNumber(mod.downloads)

        // Share of likes in likes + dislikes, scaled to 0..5; for example 3 likes and 1 dislike
        // give 3 / 4 * 5 = 3.75. Both being zero gives NaN.
        val rating = mod.likes.toFloat() / (mod.likes + mod.dislikes) * 5
        // substring(RATING_RANGE) keeps the first three characters, so 3.75 shows as "3.7": the
        // value is cut, not rounded.
        holder.binding.textViewModItemRating.text = rating.toString().substring(RATING_RANGE)

        val icon = mod.imageUrl
        // A null or empty URL loads the placeholder drawable directly; otherwise the placeholder
        // shows while the URL loads.
        if (icon.isNullOrEmpty()) {
            val picasso = Picasso.get()
            picasso.load(R.drawable.placeholder_item_mod)
                .into(holder.binding.imageViewModItemPicture, null)
        } else {
            val request = Picasso.get().load(icon)
            request.placeholder(R.drawable.placeholder_item_mod)
            request.into(holder.binding.imageViewModItemPicture, null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mod, parent, false)
        return ModViewHolder(view, onItemClick)
    }
}
