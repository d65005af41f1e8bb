/*
 * Draws the footer row under a paged list and keeps it matched to the list's load state. Each bind
 * hides all four state views, then shows at most one of them. A tap on the complete view asks the
 * base adapter for the next page, and a tap on the fail view asks it to retry. The optional height
 * replaces the layout's own height on every footer it creates.
 */
package com.norletia.voiceprint.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.norletia.voiceprint.databinding.TrailingLoadMoreBinding
import com.chad.library.adapter.base.loadState.LoadState
import com.chad.library.adapter.base.loadState.trailing.TrailingLoadStateAdapter
import com.jalreza.common.ext.view.gone
import com.jalreza.common.ext.view.visible

/**
 * Load-more footer of the paged lists (trailing_load_more). height, in px, replaces the layout's
 * own height when given.
 */
class CustomTrailingLoadStateAdapter(private val height: Int? = null) :
    TrailingLoadStateAdapter<CustomTrailingLoadStateAdapter.TrailingLoadMoreVH>() {

    class TrailingLoadMoreVH(val binding: TrailingLoadMoreBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): TrailingLoadMoreVH {
        val binding = TrailingLoadMoreBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        /**
         * Inflating against the parent gives the root layout params, so only their height changes
         * here; with a null height the layout's value stays.
         */
        height?.let {
            binding.root.layoutParams.height = it
        }
        binding.loadMoreLoadCompleteView.setOnClickListener {
            invokeLoadMore()
        }
        binding.loadMoreLoadFailView.setOnClickListener {
            invokeFailRetry()
        }
        return TrailingLoadMoreVH(binding)
    }

    override fun onBindViewHolder(holder: TrailingLoadMoreVH, loadState: LoadState) {
        holder.binding.run {
            // Holders are reused, so every view is hidden first; without this, a view from an
            // earlier state would stay visible next to the new one.
            loadMoreLoadingView.gone()
            loadMoreLoadCompleteView.gone()
            loadMoreLoadEndView.gone()
            loadMoreLoadFailView.gone()
            when (loadState) {
                is LoadState.Loading -> loadMoreLoadingView.visible()
                is LoadState.Error -> loadMoreLoadFailView.visible()
                is LoadState.NotLoading -> if (loadState.endOfPaginationReached) {
                    loadMoreLoadEndView.visible()
                } else {
                    loadMoreLoadCompleteView.visible()
                }
                else -> {}
            }
        }
    }
}
