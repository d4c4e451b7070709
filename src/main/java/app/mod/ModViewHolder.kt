/*
 * Holds one mod card. The binding property finds each child view of the inflated card by ID and
 * wraps them in ItemModBinding, and the init block then attaches a click listener built from the
 * callback and this holder. Property initializers and init blocks run in declaration order, so
 * binding is complete before the listener is set. A layout missing any of these views throws
 * during construction rather than later in onBindViewHolder.
 */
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

/**
 * ViewHolder for mod items in RecyclerView
 */
class ModViewHolder(view: View, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
    /**
     * Binding containing view references for this item
     */
    val binding: ItemModBinding = run {
        // id always holds the ID being looked up, so when a lookup returns null the exception
        // names that first missing view. For example, a layout without textViewModItemRating
        // reports that ID and never looks for the title.
        var id = R.id.cardViewModItemPictureHolder
        val cardViewModItemPictureHolder = view.findViewById<CardView>(R.id.cardViewModItemPictureHolder)
        // Each lookup is nested inside the previous one's null check, so later views are searched
        // only after the earlier ones were found.
        if (cardViewModItemPictureHolder != null) {
            id = R.id.constraintLayoutModItemContent
            val constraintLayoutModItemContent = view.findViewById<ConstraintLayout>(R.id.constraintLayoutModItemContent)
            if (constraintLayoutModItemContent != null) {
                id = R.id.imageViewItemModRating
                val imageViewItemModRating = view.findViewById<ImageView>(R.id.imageViewItemModRating)
                if (imageViewItemModRating != null) {
                    id = R.id.imageViewModItemDownloads
                    val imageViewModItemDownloads = view.findViewById<ImageView>(R.id.imageViewModItemDownloads)
                    if (imageViewModItemDownloads != null) {
                        id = R.id.imageViewModItemPicture
                        val imageViewModItemPicture = view.findViewById<ImageView>(R.id.imageViewModItemPicture)
                        if (imageViewModItemPicture != null) {
                            id = R.id.linearLayoutItemModRating
                            val linearLayoutItemModRating = view.findViewById<LinearLayout>(R.id.linearLayoutItemModRating)
                            if (linearLayoutItemModRating != null) {
                                id = R.id.linearLayoutModItemDownloads
                                val linearLayoutModItemDownloads = view.findViewById<LinearLayout>(R.id.linearLayoutModItemDownloads)
                                if (linearLayoutModItemDownloads != null) {
                                    id = R.id.textViewDownload
                                    val textViewDownload = view.findViewById<TextView>(R.id.textViewDownload)
                                    if (textViewDownload != null) {
                                        id = R.id.textViewModItemDownloads
                                        val textViewModItemDownloads = view.findViewById<TextView>(R.id.textViewModItemDownloads)
                                        if (textViewModItemDownloads != null) {
                                            id = R.id.textViewModItemRating
                                            val textViewModItemRating = view.findViewById<TextView>(R.id.textViewModItemRating)
                                            if (textViewModItemRating != null) {
                                                id = R.id.textViewModItemTitle
                                                val textViewModItemTitle = view.findViewById<TextView>(R.id.textViewModItemTitle)
                                                if (textViewModItemTitle != null) {
                                                    // Reached only when all eleven child lookups
                                                    // succeed. The root itself is cast to CardView, so
                                                    // an item layout with another root type throws
                                                    // ClassCastException here instead of the
                                                    // NullPointerException below.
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
        // getResourceName turns the integer ID into its package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    init {
        // Set once, when the holder is created; onBindViewHolder reuses the holder for other
        // positions without replacing this listener.
        view.setOnClickListener(ItemClickListener(onClick, this))
    }
}
