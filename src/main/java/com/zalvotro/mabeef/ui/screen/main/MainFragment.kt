/*
 * Shows the mod catalog as a progress bar until the presenter delivers the list, then as a
 * clickable list of articles. The fragment acts as the presenter's ModListener: it supplies the
 * context and nav controller and receives showMods or showError. onCreateView must build the
 * binding before onViewCreated calls presenter.getMods(), since both callbacks write to it.
 * Tapping a mod stores it in ModRegistry.currentMod, where FilesDialog later reads its links, and
 * then moves to the mod screen.
 */
package com.zalvotro.mabeef.ui.screen.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import catalog.BackPressCallback
import app.mod.ModAdapter
import app.mod.ModListener
import catalog.ModPresenter
import com.google.android.material.snackbar.Snackbar
import databinding.FragmentMainBinding
import app.feed.Article
import progressbar.ModRegistry

class MainFragment : Fragment(), ModListener {

    lateinit var binding: FragmentMainBinding

    /**
     * The presenter is built along with the fragment, before any view exists, so it must not touch
     * the binding until onCreateView has run.
     */
    val presenter = ModPresenter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(minerguchi.one.block.skyblock.R.layout.fragment_main, null, false)
        // Tracks the view being looked up, so a missing one is named in the exception, e.g.
        // textViewMods if the first two were found.
        var missingId = minerguchi.one.block.skyblock.R.id.progressBarCatalog
        val progressBarCatalog = view.findViewById<ProgressBar>(minerguchi.one.block.skyblock.R.id.progressBarCatalog)
        if (progressBarCatalog != null) {
            missingId = minerguchi.one.block.skyblock.R.id.recyclerViewCatalog
            val recyclerViewCatalog = view.findViewById<RecyclerView>(minerguchi.one.block.skyblock.R.id.recyclerViewCatalog)
            if (recyclerViewCatalog != null) {
                missingId = minerguchi.one.block.skyblock.R.id.textViewMods
                val textViewMods = view.findViewById<TextView>(minerguchi.one.block.skyblock.R.id.textViewMods)
                if (textViewMods != null) {
                    // The cast assumes the root of fragment_main is a ConstraintLayout.
                    binding = FragmentMainBinding(
                        view as ConstraintLayout,
                        progressBarCatalog,
                        recyclerViewCatalog,
                        textViewMods
                    )
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Shows the message briefly over the root view and relies on the binding already existing.
     */
    override fun showError(error: String) {
        Snackbar
            .make(
                binding.root,
                error,
                Snackbar.LENGTH_SHORT
            )
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dispatcher = requireActivity().onBackPressedDispatcher
        val lifecycleOwner = this.viewLifecycleOwner
            ?: throw IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()")
        // Bound to the view's lifecycle, so the callback is removed when the view is destroyed and
        // a rebuilt view registers a fresh one without the old one lingering.
        dispatcher.addCallback(lifecycleOwner, BackPressCallback(this))
        // The list is requested only after the binding and back handling are ready.
        presenter.getMods()
    }

    override fun showMods(mods: List<Article>) {
        // The tapped position indexes ModRegistry.mods, not the mods passed in, so both lists must
        // keep the same order.
        binding.recyclerViewCatalog.adapter = ModAdapter(mods) {
            ModRegistry.currentMod = ModRegistry.mods[it]
            presenter.view.provideNavController().navigate(minerguchi.one.block.skyblock.R.id.action_mainFragment_to_modFragment)
        }
        // INVISIBLE keeps the progress bar's space in the layout while the list appears.
        binding.progressBarCatalog.visibility = View.INVISIBLE
        binding.recyclerViewCatalog.visibility = View.VISIBLE
    }

    override fun provideContext(): Context = requireContext()

    override fun provideNavController(): NavController = NavHostFragment.findNavController(this)
}
