/*
 * Shows withdrawal amounts as selectable tiles. setData swaps in a new list and rebinds every
 * tile. Each tile takes its selected look from the item's selected flag and reports taps to the
 * contract with the position and the item. The adapter never changes the flag itself, so the
 * listener must update the items and hand them back through setData for a new selection to show.
 */
package com.lorrira.weather.user_library.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrira.weather.user_library.R
import com.lorrira.weather.user_library.data.ReflectItemBean

/**
 * The withdrawal amount tiles; a tap goes to the listener, which marks the selection.
 */
class ReflectItemAdapter(private val listener: CommonPresenterContract) :
    RecyclerView.Adapter<ReflectItemAdapter.ViewHolder>() {

    interface CommonPresenterContract {
        fun onItemClick(position: Int, item: ReflectItemBean.DataBean)
    }

    private var data: List<ReflectItemBean.DataBean> = emptyList()

    fun setData(list: List<ReflectItemBean.DataBean>) {
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_reflect_money, parent, false))

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.moneyTv.text = "${item.extractMoney}元"
        holder.itemView.isSelected = item.selected
        // adapterPosition is read at tap time, so it reflects moves since binding. It is
        // RecyclerView.NO_POSITION while the item is pending removal.
        holder.itemView.setOnClickListener { listener.onItemClick(holder.adapterPosition, item) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val moneyTv: TextView = view.findViewById(R.id.itemReflectMoneyTv)
    }
}
