/*
 * Shows a list of dated amounts passed in the launching intent, titled with the month of the first
 * entry. The companion builds the intent with the list under one key. onCreate binds the views,
 * applies inset padding, loads that list into the view model and then observes the view model's
 * days to fill the adapter and title. Launching without the list throws, and the close button ends
 * the screen.
 */
package com.fenvolix.app.features.main.pages.common.days

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing.DatedAmountParcel
import app.common.base.BaseActivity
import app.common.util.applyBottomInsetPadding
import app.common.util.applyVerticalInsetPadding
import app.common.util.observeData
import navigation.ActivityNavigator
import app.presenter.DaysViewModel
import app.presenter.EarningDataAdapter
import com.fenvolix.fenvolix_jasmine.R
import java.text.SimpleDateFormat
import java.util.Locale

class DaysListActivity : BaseActivity() {

    companion object {
        /**
         * Key shared by newIntent and readDaysFromIntent, and both must use it for the list to
         * arrive.
         */
        private const val INTENT_EXTRA_DAYS = "days"

        fun newIntent(activity: Activity, days: List<DatedAmountParcel>?): Intent =
                ActivityNavigator.createIntent(activity, DaysListActivity::class.java, arrayOf(INTENT_EXTRA_DAYS to days))

        /**
         * Delegates straight to newIntent, so both build the same intent.
         */
        fun createIntent(activity: Activity, days: List<DatedAmountParcel>?): Intent = newIntent(activity, days)
    }

    lateinit var viewModel: DaysViewModel

    private lateinit var dataListToolbar: LinearLayout
    private lateinit var containerDataList: ConstraintLayout
    private lateinit var dataListRv: RecyclerView
    private lateinit var dataListCloseBt: ImageView
    private lateinit var dataListTitleTv: TextView

    /**
     * Full month-name pattern, with the locale fixed once when the activity is constructed.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("MMMM", getLocale())
    private val adapter: EarningDataAdapter = EarningDataAdapter()

    override val layoutResId get() = R.layout.activity_data_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViews()
        dataListToolbar.applyBottomInsetPadding()
        containerDataList.applyVerticalInsetPadding(
                scrollableView = dataListRv
        )
        // The days reach the view model before observing starts.
        readDaysFromIntent()
        observeDays()
    }

    private fun observeDays() {
        viewModel.days.observeData(this) { days ->
            adapter.items = days
            // Title is the month of the first day, for example "March"; an empty or null list
            // leaves the title blank.
            val firstDate = days?.getOrNull(0)?.date
            dataListTitleTv.text = if (firstDate != null) dateFormat.format(firstDate) else ""
        }
    }

    /**
     * Keeps the default locale only for German (de) or Germany (de_DE). Anything else, such as
     * de_AT or fr_FR, formats months in English, so March shows as "March" rather than "mars".
     */
    private fun getLocale(): Locale = if (
            Locale.getDefault() != Locale.GERMAN
            && Locale.getDefault() != Locale.GERMANY
    ) Locale.ENGLISH
    else Locale.getDefault()

    private fun readDaysFromIntent() {
        intent.extras?.getParcelableArrayList<DatedAmountParcel>(INTENT_EXTRA_DAYS)
                ?.let { days -> viewModel.updateDays(days.map { it.toDomain() }) }
                ?: throw IllegalArgumentException("You must pass new days data")
    }

    private fun bindViews() {
        dataListToolbar = findViewById(R.id.dataListToolbar)
        containerDataList = findViewById(R.id.containerDataList)
        dataListRv = findViewById(R.id.dataListRv)
        dataListCloseBt = findViewById(R.id.dataListCloseBt)
        dataListTitleTv = findViewById(R.id.dataListTitleTv)
        dataListCloseBt.setOnClickListener(this::onCloseClicked)
        dataListRv.adapter = adapter
        dataListRv.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Finishes without setting a result.
     */
    private fun onCloseClicked(view: View) {
        finish()
    }
}
