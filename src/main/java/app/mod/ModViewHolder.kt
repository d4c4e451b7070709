package app.mod

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import databinding.ItemModBinding

import minerguchi.one.block.skyblock.R

import views.ViewFinder

/**
 * ViewHolder for mod items in RecyclerView
 */
class ModViewHolder(view: View, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
    /**
     * Binding containing view references for this item
     */
    val binding: ItemModBinding = run {
        // Each required child is looked up in turn; id always holds the ID of the lookup in
        // progress, so a failure reports exactly which view is absent from item_mod.
        var id = R.id.cardViewModItemPictureHolder
        val cardViewModItemPictureHolder = ViewFinder.findChild(view, R.id.cardViewModItemPictureHolder) as CardView?
        if (cardViewModItemPictureHolder != null) {
            id = R.id.constraintLayoutModItemContent
            val constraintLayoutModItemContent = ViewFinder.findChild(view, R.id.constraintLayoutModItemContent) as ConstraintLayout?
            if (constraintLayoutModItemContent != null) {
                id = R.id.imageViewItemModRating
                val imageViewItemModRating = ViewFinder.findChild(view, R.id.imageViewItemModRating) as ImageView?
                if (imageViewItemModRating != null) {
                    id = R.id.imageViewModItemDownloads
                    val imageViewModItemDownloads = ViewFinder.findChild(view, R.id.imageViewModItemDownloads) as ImageView?
                    if (imageViewModItemDownloads != null) {
                        id = R.id.imageViewModItemPicture
                        val imageViewModItemPicture = ViewFinder.findChild(view, R.id.imageViewModItemPicture) as ImageView?
                        if (imageViewModItemPicture != null) {
                            id = R.id.linearLayoutItemModRating
                            val linearLayoutItemModRating = ViewFinder.findChild(view, R.id.linearLayoutItemModRating) as LinearLayout?
                            if (linearLayoutItemModRating != null) {
                                id = R.id.linearLayoutModItemDownloads
                                val linearLayoutModItemDownloads = ViewFinder.findChild(view, R.id.linearLayoutModItemDownloads) as LinearLayout?
                                if (linearLayoutModItemDownloads != null) {
                                    id = R.id.textViewDownload
                                    val textViewDownload = ViewFinder.findChild(view, R.id.textViewDownload) as TextView?
                                    if (textViewDownload != null) {
                                        id = R.id.textViewModItemDownloads
                                        val textViewModItemDownloads = ViewFinder.findChild(view, R.id.textViewModItemDownloads) as TextView?
                                        if (textViewModItemDownloads != null) {
                                            id = R.id.textViewModItemRating
                                            val textViewModItemRating = ViewFinder.findChild(view, R.id.textViewModItemRating) as TextView?
                                            if (textViewModItemRating != null) {
                                                id = R.id.textViewModItemTitle
                                                val textViewModItemTitle = ViewFinder.findChild(view, R.id.textViewModItemTitle) as TextView?
                                                if (textViewModItemTitle != null) {
                                                    // Returned only when all eleven children were found;
                                                    // the root itself must be a CardView or the cast
                                                    // throws.
                                                    return@run ItemModBinding(
                                                        view as CardView,
                                                        cardViewModItemPictureHolder,
                                                        constraintLayoutModItemContent,
                                                        imageViewItemModRating,
                                                        imageViewModItemDownloads,
                                                        imageViewModItemPicture,
                                                        linearLayoutItemModRating,
                                                        linearLayoutModItemDownloads,
                                                        textViewDownload,
                                                        textViewModItemDownloads,
                                                        textViewModItemRating,
                                                        textViewModItemTitle
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; getResourceName turns the integer ID into a
        // readable name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    init {
        // The listener gets this holder so the click can be resolved to the item's current
        // position.
        view.setOnClickListener(ItemClickListener(onClick, this))
    }
}
