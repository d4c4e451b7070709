/*
 * Shows a bottom sheet with a rating bar and a rate button. onCreateView inflates dialog_rating
 * and builds DialogRatingBinding by hand. onViewCreated resets the bar to zero, attaches the two
 * listeners, each constructed with this dialog, and starts with the button disabled.
 */
package com.zalvotro.mabeef.ui.screen.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import databinding.DialogRatingBinding

import minerguchi.one.block.skyblock.R

/**
 * Bottom sheet dialog for app rating
 */
class RatingDialog : com.google.android.material.bottomsheet.BottomSheetDialogFragment() {
    companion object {
        const val INITIAL_RATING = 0
    }

    /**
     * Binding holding the views of the dialog
     */
    lateinit var binding: DialogRatingBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_rating, null, false)
        // id tracks the view being looked up, so the exception below names the first one that is
        // missing. The root must also be a LinearLayout, or the cast throws.
        var id = R.id.buttonRate
        val buttonRate = view.findViewById<TextView>(R.id.buttonRate)
        if (buttonRate != null) {
            id = R.id.ratingBar
            val ratingBar = view.findViewById<RatingBar>(R.id.ratingBar)
            if (ratingBar != null) {
                val layout = view as LinearLayout
                binding = DialogRatingBinding(layout, buttonRate, ratingBar)
                return layout
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Runs after onCreateView, so the lateinit binding is already assigned when it is read here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Initialize rating bar with default value
        binding.ratingBar.rating = INITIAL_RATING.toFloat()

        // Set listeners
        binding.ratingBar.onRatingBarChangeListener = listeners.RatingChangeListener(this)
        binding.buttonRate.setOnClickListener(handlers.RateClickListener(this))

        // Initially disable rate button
        disableRateButton()
    }

    /**
     * Disables the rate button and gives it the inactive background
     */
    fun disableRateButton() {
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        binding.buttonRate.let {
            it.isEnabled = false
            it.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.button_inactive))
        }
    }
}
