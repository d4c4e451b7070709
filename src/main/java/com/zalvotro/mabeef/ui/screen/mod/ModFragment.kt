/*
 * Shows one mod's details and drives its install button as the ModView for ModPresenter.
 * onCreateView inflates the binding, then onViewCreated wires the back and install clicks, listens
 * for a "Download" result on the current back-stack entry and renders ModRegistry.currentMod
 * through the presenter's view. After that the presenter calls the show methods to switch the
 * button between install, unpack and launch or to show progress, and every button state hides the
 * progress views again.
 */
package com.zalvotro.mabeef.ui.screen.mod

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.feed.Article
import com.google.android.material.snackbar.Snackbar
import modscreen.DownloadObserver
import modscreen.ModPicturesAdapter
import modscreen.ModPresenter
import modscreen.ModView
import minerguchi.one.block.skyblock.R
import progressbar.ModRegistry
import progressbar.NumberFormatter
import databinding.FragmentModBinding
import java.util.regex.Pattern

class ModFragment : Fragment(), ModView {

    lateinit var binding: FragmentModBinding
    public val presenter = ModPresenter(this)

    companion object {
        // substring(IntRange) includes both ends, so this keeps the first three characters, e.g.
        // "3.3333333" becomes "3.3".
        val ratingRange = 0..2
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {

        // No parent is passed and nothing is attached; the returned root is added to the container
        // by the fragment system.
        binding = FragmentModBinding.inflate(inflater, null, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The presenter is released before the view hierarchy is torn down.
        presenter.destroy()
        super.onDestroyView()
    }

    override fun showMessage(message: String) {
        Snackbar.make(
            binding.root,
            message,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.imageViewBack.setOnClickListener {
            this.findNavController().navigate(R.id.action_ModFragment_to_ModsFragment)
        }
        binding.textViewModInstall.setOnClickListener {
            with(presenter)
            {
                downloadButtonClicked(view)
            }
        }
        // The observer is tied to viewLifecycleOwner, so it stops with this view; with no current
        // back-stack entry nothing is observed.
        this.findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Any>("Download")
            ?.observe(
                viewLifecycleOwner,
                DownloadObserver(this)
            )
        presenter.view.showArticle(ModRegistry.currentMod)

    }

    override fun showInstallButton() {
        binding.textViewModInstall.text = this.getString(R.string.install)
        hideProgress()
    }

    override fun showUnpackButton() {
        binding.textViewModInstall.text = this.getString(R.string.unpack)
        hideProgress()
    }

    override fun showProgress(progress: Int) {
        try {
            binding.progressBarMod.progress = progress
            binding.textViewProgressStatus.text = this.getString(R.string.percent).format(progress)
            binding.progressBarMod.visibility = View.VISIBLE
            binding.textViewProgressStatus.visibility = View.VISIBLE
            binding.textViewModInstall.visibility = View.INVISIBLE
        } catch(e: java.lang.IllegalStateException) {
            // getString throws IllegalStateException once the fragment has no context, so a late
            // progress update releases the presenter instead of crashing.
            onDestroyView()
        }
    }

    override fun showLaunchButton() {
        binding.textViewModInstall.text = this.getString(R.string.launch)
        // Only the launch state swaps the button background as well as its text.
        binding.textViewModInstall.background = ContextCompat.getDrawable(requireContext(), R.drawable.button_launch)
        hideProgress()
    }

    override fun showArticle(article: Article) {
        binding.textViewModTitle.text = article.title
        // Remove <img> tags from the description text
        var html = article.description
        val imgMatcher = Pattern.compile("<img(.+?)src=\"(.+?)\"(.+?)(onload=\"(.+?)\")?([^\"]+?)>").matcher(html)
        while (imgMatcher.find()) {
            // replaceAll rescans the original description from the start and returns it with every
            // matching img tag removed.
            html = imgMatcher.replaceAll("")
        }
        binding.textViewModDescription.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.textViewModDownloads.text = NumberFormatter.formatNumber(article.downloads)
        binding.textViewLikes.text = NumberFormatter.formatNumber(article.likes)
        binding.textViewDislikes.text = NumberFormatter.formatNumber(article.dislikes)
        // With 2 likes and 1 dislike: 2 / 3 * 5 = 3.3333333, cut to "3.3".
        val rating = ((article.likes.toFloat() / (article.likes + article.dislikes)) * 5).toString().substring(ratingRange)
        binding.textViewModRating.text = rating
        // The bar uses the truncated text, so the stars and the label show the same value.
        binding.ratingBarMod.rating = rating.toFloat()
        // Collect the image URLs from the src attributes, keeping their order
        val picturesHashSet: LinkedHashSet<String> = LinkedHashSet()
        val html2 = article.description
        // This reads the unfiltered description, so the image URLs removed above are still found,
        // along with any other src attribute.
        val pattern = Pattern.compile("src\\s*=\\s*['\"]([^'\"]+)['\"]").matcher(html2)
        while (pattern.find()) {
            // The URL between the quotes, with or without spaces around the equals sign.
            picturesHashSet.add(pattern.group(1))
        }
        val pictures = ArrayList<String>()
        pictures.addAll(picturesHashSet)
        if (pictures.isEmpty())
        {
            // Without pictures the whole slider card is hidden, not just left empty.
            binding.cardViewSliderHolder.visibility = View.GONE
        }
        else
        {
            binding.sliderViewModPictures.sliderAdapter = ModPicturesAdapter(pictures)
        }
        if (article.links.isNullOrEmpty()) {
            // A mod with no links has nothing to download, so the install button is hidden.
            binding.textViewModInstall.visibility = View.GONE
        }
    }

    override fun getViewContext(): Context {
        // Lets the presenter reach resources; it throws if the fragment is detached.
        return requireContext()
    }

    override fun getNavController(): NavController {
        return this.findNavController()
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space, so the button and progress bar can swap
     * places without the layout moving.
     */
    fun hideProgress() {
        binding.progressBarMod.visibility = View.INVISIBLE
        binding.textViewProgressStatus.visibility = View.INVISIBLE
        binding.textViewModInstall.visibility = View.VISIBLE
    }
}
