/*
 * Shows a fixed list of categories as checkable cards, with selectedPosition as the only mutable
 * state marking which card is checked. A click moves that position, rebinds only the old and new
 * cards, and then reports the clicked category to the caller.
 */
package com.solnevio.easyticket.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solnevio.easyticket.app.model.Category
import com.solnevio.easyticket.databinding.ItemCategoryTabBinding

/**
 * Adapter for the horizontal category carousel.
 * Shows each category's icon and name, and which one is selected.
 */
class CategoryAdapter(
    private val categories: List<Category>,
    private var selectedPosition: Int = 0,
    private val onCategoryClick: (Category) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    inner class CategoryViewHolder(val binding: ItemCategoryTabBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemCategoryTabBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        val b = holder.binding

        b.tvCategoryName.setText(category.name)
        b.ivCategoryIcon.setImageResource(category.iconRes)

        // Selected vs idle state is shown through the card's checked state.
        b.cardCategory.isChecked = position == selectedPosition

        b.cardCategory.setOnClickListener {
            // The position is read at click time rather than captured at bind, because the holder
            // may since have moved; a holder no longer in the adapter is ignored.
            val newPos = holder.bindingAdapterPosition
            if (newPos == RecyclerView.NO_POSITION) return@setOnClickListener
            val oldPos = selectedPosition
            selectedPosition = newPos
            // The old card is rebound to uncheck it, except when the same card is tapped again or
            // no card was selected before; tapping the selected card still rebinds it and calls
            // onCategoryClick again.
            if (oldPos != newPos && oldPos != RecyclerView.NO_POSITION) {
                notifyItemChanged(oldPos)
            }
            notifyItemChanged(newPos)
            onCategoryClick(categories[newPos])
        }
    }

    override fun getItemCount(): Int = categories.size
}
