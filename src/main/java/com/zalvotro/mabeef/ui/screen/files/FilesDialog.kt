/*
 * Lets the user pick one of the links of the mod held in ModRegistry.currentMod from a list in a
 * rounded dialog. onCreateView builds the binding by hand. onViewCreated clears the previous
 * selection in ModRegistry and then sets up the adapter. A pick stores the chosen link, sets the
 * initialized flag, and passes that flag as "Download" to the nearest earlier non-graph
 * destination before navigating to the mod fragment. ModRegistry.currentMod must be set before the
 * dialog opens.
 */
package com.zalvotro.mabeef.ui.screen.files

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.NavGraph
import androidx.recyclerview.widget.RecyclerView
import databinding.DialogFilesBinding
import filelist.FileAdapter
import progressbar.ModRegistry

class FilesDialog : DialogFragment() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Set only in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var binding: DialogFilesBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(minerguchi.one.block.skyblock.R.layout.dialog_files, null, false)
        // Updated before each lookup so the exception below names the view that was absent, e.g.
        // textViewChooseFiles when only the list was found.
        var missingId = minerguchi.one.block.skyblock.R.id.recyclerViewFiles
        val recyclerViewFiles = view.findViewById<RecyclerView>(minerguchi.one.block.skyblock.R.id.recyclerViewFiles)
        if (recyclerViewFiles != null) {
            missingId = minerguchi.one.block.skyblock.R.id.textViewChooseFiles
            val textViewChooseFiles = view.findViewById<TextView>(minerguchi.one.block.skyblock.R.id.textViewChooseFiles)
            if (textViewChooseFiles != null) {
                // The cast assumes the root of dialog_files is a ConstraintLayout.
                val layout = view as ConstraintLayout
                binding = DialogFilesBinding(
                    layout,
                    recyclerViewFiles,
                    textViewChooseFiles
                )
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Cleared first, so closing the dialog without a pick leaves no earlier selection behind.
        ModRegistry.modSettings = null
        ModRegistry.initialized = false
        binding.recyclerViewFiles.adapter = FileAdapter(
            ModRegistry.currentMod.links.orEmpty()
        ) {
            ModRegistry.modSettings = ModRegistry.currentMod.links?.get(it)
            ModRegistry.initialized = true
            // Skip the current entry and find the previous one that is not a navigation graph
            val entries = NavHostFragment.findNavController(this).backStack.descendingIterator()
            if (entries.hasNext()) {
                entries.next()
            }
            var previousEntry: NavBackStackEntry? = null
            while (entries.hasNext()) {
                val entry = entries.next()
                if (entry.destination !is NavGraph) {
                    previousEntry = entry
                    break
                }
            }
            // Writes nothing if no such entry exists, but the navigation below still runs.
            previousEntry?.savedStateHandle?.set("Download", ModRegistry.initialized)
            NavHostFragment.findNavController(this).navigate(minerguchi.one.block.skyblock.R.id.action_filesDialog_to_modFragment)
        }
    }

    override fun getTheme(): Int {
        return minerguchi.one.block.skyblock.R.style.RoundedCornersDialog
    }
}
