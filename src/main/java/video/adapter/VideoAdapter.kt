package video.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.date.ImageLoader
import com.lorrira.weather.video_library.R
import com.lorrira.weather.video_library.data.VideoListBean

/** The video templates grid: cover and name; a tap reports the item's position. */
class VideoAdapter(private val listener: OnClickListener) : RecyclerView.Adapter<VideoAdapter.ViewHolder>() {

    interface OnClickListener {
        fun onClick(position: Int)
    }

    private val data = ArrayList<VideoListBean.DataBean>()

    fun setData(list: List<VideoListBean.DataBean>) {
        data.clear()
        data.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_video, parent, false))

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = data[position]
        holder.name.text = item.videoName
        ImageLoader.getInstance().loadImage(holder.cover, item.imageUrl ?: "")
        holder.itemView.setOnClickListener { listener.onClick(holder.adapterPosition) }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(R.id.itemVideoCoverIv)
        val name: TextView = view.findViewById(R.id.itemVideoNameTv)
    }
}
