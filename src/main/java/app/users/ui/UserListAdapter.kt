/*
 * Lists users in a RecyclerView, followed by one extra "add user" row, with a callback for each
 * kind of tap. setItems stores the list, appends a null entry and redraws. getItemViewType reports
 * 1 for a user and 0 for that null, and onCreateViewHolder and onBindViewHolder use the same code
 * to pick the user holder or the add-row holder.
 */
package app.users.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kpi2.UserEntition
import region.Region
import com.bumptech.glide.Glide
import com.fenvolix.fenvolix_jasmine.R

class UserListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var items: MutableList<UserEntition?> = mutableListOf()
    var onUserClick: ((UserEntition) -> Unit)? = null
    var onAddClick: (() -> Unit)? = null

    // A trailing null entry is appended to show the "add user" row.
    fun setItems(newItems: MutableList<UserEntition?>) {
        // The caller's list object itself is kept, so the null appended next also appears in that
        // list; passing the same list in again adds a second null.
        items = newItems
        items.add(null)
        notifyDataSetChanged()
    }

    /** The rows shown, the trailing null standing for the "add user" row. */
    fun getItems(): MutableList<UserEntition?> = items

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        return if (items[position] != null) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The !! holds because only non-null entries get view type 1 and therefore a
        // UserViewHolder.
        when (holder) {
            is UserViewHolder -> holder.bind(items[position]!!)
            is AddUserViewHolder -> holder.bind()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 1) {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_user, parent, false)
            UserViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_user_add, parent, false)
            AddUserViewHolder(view)
        }
    }

    inner class UserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind(user: UserEntition) {

            val userNameTv = itemView.findViewById<TextView>(R.id.userNameTv)

            val userLogoIv = itemView.findViewById<ImageView>(R.id.userLogoIv)

            val userRegionIv = itemView.findViewById<ImageView>(R.id.userRegionIv)

            val removeLinear = itemView.findViewById<LinearLayout>(R.id.removeLinear)

            // The name and the avatar both come from consent; Glide loads the username value as
            // the image, with ic_user_placeholder shown until it arrives.
            userNameTv.text = user.consent?.fullName

            Glide.with(itemView)
                .load(user.consent?.username)
                .placeholder(R.drawable.ic_user_placeholder)
                .into(userLogoIv)

            // Any region other than Region.EU gets the USA badge.
            userRegionIv.setImageResource(
                if (user.region == Region.EU) R.drawable.ic_eu_round
                else R.drawable.ic_usa_round
            )

            // Only the removeLinear area, not the whole row, passes this user to onUserClick.
            removeLinear.setOnClickListener {

                onUserClick?.invoke(user)
            }
        }
    }

    inner class AddUserViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bind() {

            // Unlike a user row, the whole add row is clickable.
            itemView.setOnClickListener {

                onAddClick?.invoke()
            }
        }
    }
}
