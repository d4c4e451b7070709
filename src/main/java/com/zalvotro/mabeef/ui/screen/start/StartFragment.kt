/*
 * Start screen that inflates fragment_start, drives its progress bar from ProgressBarManager's
 * simulated loading, and navigates to the main fragment when that loading completes. onCreateView
 * builds FragmentStartBinding by hand, onViewCreated starts the loading, and onDestroyView cancels
 * the manager's job.
 */
package com.zalvotro.mabeef.ui.screen.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment

import databinding.FragmentStartBinding

import progressbar.ProgressBarManager

import minerguchi.one.block.skyblock.R

/**
 * Start screen showing the logo and a loading progress bar
 */
class StartFragment : Fragment() {
    companion object {
        const val DEFAULT_ARG = 0
    }

    /**
     * Binding holding the views of this fragment
     */
    lateinit var binding: FragmentStartBinding

    /**
     * Inflates with no parent and never attaches, so the container argument goes unused. Binding
     * is assigned before returning so that onViewCreated can read it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_start, null, false)
        // id names the view currently being looked up, so a missing view is reported by its
        // resource name. A root that is not a ConstraintLayout fails the cast instead.
        var id = R.id.imageViewLogo
        val imageViewLogo = view.findViewById<ImageView>(R.id.imageViewLogo)
        if (imageViewLogo != null) {
            id = R.id.progressBarStart
            val progressBarStart = view.findViewById<ProgressBar>(R.id.progressBarStart)
            if (progressBarStart != null) {
                val layout = view as ConstraintLayout
                binding = FragmentStartBinding(layout, imageViewLogo, progressBarStart)
                return layout
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Navigation to the main screen happens only from onComplete, once the simulated loading
     * completes.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Simulate loading process and update progress bar
        ProgressBarManager.imitateLoadingProcess(
            onProgress = { progress -> binding.progressBarStart.progress = progress },
            onComplete = { NavHostFragment.findNavController(this).navigate(R.id.action_startFragment_to_mainFragment) }
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the job held by ProgressBarManager as the view is torn down. The callbacks
        // passed in onViewCreated write to binding and use this fragment's nav controller, and
        // both belong to that view.
        ProgressBarManager.job.cancel()
    }
}
