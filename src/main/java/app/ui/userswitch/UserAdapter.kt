/*
 * Shows a selectable list of users and reports a pick through `onUserSelected`. Assigning `users`
 * rebinds every row. Each row shows the consent full name, an image that Glide loads from the
 * consent `username` value with a placeholder, and a region flag. Enabled users show a checked box
 * that cannot be clicked. Any other user can be picked either by checking the box or by tapping
 * the row.
 */
package app.ui.userswitch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kpi2.User
import region.Region
import com.bumptech.glide.Glide
import com.fenvolix.fenvolix_jasmine.R

class UserAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When null, a pick updates the row but reports nothing outward.
     */
    var onUserSelected: ((User) -> Unit)? = null
    var users: List<User> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class UserSwitchViewHolder(private val rootView: View) :
        RecyclerView.ViewHolder(rootView) {

        fun bind(user: User) {
            val userNameTv = rootView.findViewById<TextView>(R.id.userNameTv)
            val userLogoIv = rootView.findViewById<ImageView>(R.id.userLogoIv)
            val userRegionIv = rootView.findViewById<ImageView>(R.id.userRegionIv)
            val checkBox = rootView.findViewById<CheckBox>(R.id.checkBox)
            val itemUserLl = rootView.findViewById<LinearLayout>(R.id.itemUserLl)

            userNameTv.text = user.consent?.fullName
            Glide.with(rootView).load(user.consent?.username).placeholder(R.drawable.ic_user_placeholder).into(userLogoIv)
            // Any region other than `Region.EU`, including null, gets the USA icon.
            userRegionIv.setImageResource(if (user.region == Region.EU) R.drawable.ic_eu_round else R.drawable.ic_usa_round)

            // The old listener is removed before `isChecked` is set, so restoring state on a
            // recycled view does not fire a selection.
            checkBox.setOnCheckedChangeListener(null)
            if (user.isEnabled) {
                checkBox.isChecked = true
                // The enabled user's row gets no click listener here, so picks come only from
                // other users' rows.
                checkBox.isClickable = false
            } else {
                checkBox.isChecked = false
                checkBox.isClickable = true
                // `isSelected` is reset on every bind and records that a row tap has already
                // reported this user, so repeated taps on the row report only once.
                checkBox.isSelected = false
                checkBox.setOnCheckedChangeListener { _, checked ->
                    if (checked) {
                        onUserSelected?.invoke(user)
                    }
                }
                itemUserLl.setOnClickListener {
                    if (!checkBox.isSelected) {
                        checkBox.isSelected = true
                        onUserSelected?.invoke(user)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return UserSwitchViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_switch, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return users.count()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only `UserSwitchViewHolder` is created, so this check just narrows the type.
        if (holder is UserSwitchViewHolder) {
            holder.bind(users[position])
        }
    }

}
