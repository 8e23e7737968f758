/*
 * Shows a RecyclerView list of images, one row per URL string in items. Each row is inflated from
 * item_social_sharing_image and filled by Glide.
 */
package social.sharing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvolix.fenvolix_jasmine.R

class SharingImageAdapter(private val items: List<String>) :
    RecyclerView.Adapter<SharingImageAdapter.ImageViewHolder>() {

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The view is looked up once per holder, so each bind reuses it instead of searching the
         * row again.
         */
        private val imageView: ImageView = itemView.findViewById(R.id.ivSharingImage)

        fun loadImage(url: String) {
            // Glide.with(itemView) ties the request to the view's lifecycle. Loading into a
            // recycled ImageView replaces that view's earlier request.
            Glide.with(itemView)
                .load(url)
                .into(imageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, but parent is still
        // passed so the layout params apply.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_social_sharing_image, parent, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        holder.loadImage(items[position])
    }

    override fun getItemCount(): Int = items.size

}
