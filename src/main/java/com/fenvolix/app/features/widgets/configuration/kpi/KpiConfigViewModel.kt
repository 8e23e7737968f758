/*
 * Drives a screen for choosing which KPI a widget shows. selectKpiIndex loads the stored
 * WidgetConfig for a widget index, looks up the matching user, posts that user's selection state
 * and builds the first item list. loadPage rebuilds the list for another page from the same
 * config. Each built list goes into kpiDataFlow, is combined with the search query, and has empty
 * headers and stray dividers pruned before it reaches kpiList. selectKpi writes the chosen item
 * into the config, saves it and fires updateEvent, but only after selectKpiIndex has set an index
 * and a config.
 */
package com.fenvolix.app.features.widgets.configuration.kpi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.common.base.RequestViewModel
import models.RequestResult
import app.kpi2.ShopListResult
import app.kpi3.DividerItem
import app.kpi3.KpiHeaderItem
import app.kpi3.KPIListItem
import app.kpi3.KpiListItemBase
import app.livedata.SingleLiveEvent
import com.fenvolix.fenvolix_jasmine.R
import app.kpi2.UserInput.UserRole
import com.fenvolix.domain.models.widget.KpiType
import com.fenvolix.domain.models.widget.WidgetConfig
import com.fenvolix.domain.models.widget.WidgetOwnerType
import shop.GetShopListUseCase
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import resources.ResourceProvider
import app.widgets.GetUserIdentityUseCase
import app.widgets.GetUsersListUseCase
import app.widgets.RetrieveWidgetSettingsUseCase
import app.widgets.SaveUserConfigurationUseCase
import app.dispatch.DispatcherProvider
import app.kpi3.labelFor

class KpiConfigViewModel(
    private val resources: ResourceProvider,
    private val saveUserConfigurationUseCase: SaveUserConfigurationUseCase,
    private val retrieveWidgetSettingsUseCase: RetrieveWidgetSettingsUseCase,
    private val getUsersListUseCase: GetUsersListUseCase,
    private val getShopListUseCase2: GetShopListUseCase,
    private val getUserIdentityUseCase: GetUserIdentityUseCase,
    coroutinesDispatcherProvider: DispatcherProvider
) : RequestViewModel(coroutinesDispatcherProvider) {

    /**
     * Holds the config being edited. fetchShopsAsync, loadPage and selectKpi read it, so each of
     * them does nothing until selectKpiIndex has emitted a non-null config.
     */
    private val configState = MutableStateFlow<WidgetConfig?>(null)

    // Wrapper für die KPI-Items
    data class KPIDataWrapper(
        val items: List<KpiListItemBase>
    )

    /**
     * Holds the unfiltered list of the current page. It stays null until the first page is built,
     * which keeps kpiList silent until then.
     */
    private val kpiDataFlow =
        MutableStateFlow<KPIDataWrapper?>(null)

    /**
     * A null or empty query shows the whole list, because filterItems returns its input unchanged
     * in that case.
     */
    private val searchQueryFlow =
        MutableStateFlow<String?>(null)

    /**
     * Forwards only non-null values, so the LiveData built from it never carries null.
     */
    private class NonNullKpiFlow(
        private val upstream: Flow<KPIDataWrapper?>
    ) : Flow<KPIDataWrapper> {

        override suspend fun collect(collector: FlowCollector<KPIDataWrapper>) {
            upstream.collect({
                if (it != null) {
                    collector.emit(it)
                }
            })
        }
    }

    /**
     * combine reruns the pipeline whenever the page list or the query changes, and the order of
     * steps matters. filterItems keeps every header and divider. removeEmptyHeaders then drops
     * headers left with no KPIs under them. That can leave two dividers side by side, which
     * removeRedundantDividers collapses.
     */
    val kpiList: LiveData<KPIDataWrapper> =
        NonNullKpiFlow(
            combine(
                kpiDataFlow,
                searchQueryFlow
            ) { data, query ->
                data?.copy(

                    items = filterItems(
                        data.items,
                        query
                    ).let {

                        removeEmptyHeaders(it)

                    }.let {

                        removeRedundantDividers(it)

                    }
                )
            }
        ).asLiveData()

    /**
     * Holds the user's role, the newsletter opt-in (false when unknown), and the page stored in
     * the config. When the config stores no page, the page derived from the role is used instead.
     */
    private val mutableSelection =
        MutableLiveData<Triple<UserRole, Boolean, WidgetOwnerType>>()

    val selection: LiveData<Triple<UserRole, Boolean, WidgetOwnerType>> =
        mutableSelection

    /**
     * Carries the widget index and the config that selectKpi has just saved.
     */
    val updateEvent = SingleLiveEvent<Pair<Int, WidgetConfig>>()

    /**
     * Set by selectKpiIndex. selectKpi returns without saving while it is null.
     */
    private var selectedIndex: Int? = null

    /** Settings and shop loads run off the main thread. */
    private fun backgroundContext() = ioDispatcher

    /* ---------------------------------------------------------------------- */
    /* Public API                                                              */
    /* ---------------------------------------------------------------------- */

    fun selectKpiIndex(index: Int) =
        viewModelScope.launch(backgroundContext()) {
            selectedIndex = index

            val config =
                retrieveWidgetSettingsUseCase.execute(index)

            // The config is emitted before the null check, so a missing config also clears
            // configState. It must be set before loadItemsForPage runs, because fetchShopsAsync
            // reads it.
            configState.emit(config)

            if (config == null) return@launch

            // If no user matches or the user has no role, the coroutine ends here. configState is
            // already updated, but no selection is posted and the list is not rebuilt.
            val user =
                getUsersListUseCase
                    .execute()
                    .find { it.password == config.userId }
                    ?: return@launch

            mutableSelection.postValue(
                Triple(
                    user.role ?: return@launch,
                    user.newsletterOptIn ?: false,
                    config.kpiPage ?: WidgetOwnerType.fromRole(user.role)
                )
            )

            // Die angezeigte Seite ergibt sich aus der Rolle des Nutzers
            val pageToShow = WidgetOwnerType.fromRole(user.role)
            // The first page follows the user's role, not config.kpiPage. The stored kpi and
            // shopId only decide which item is marked as selected.
            val initialList = loadItemsForPage(pageToShow, config.kpi, config.shopId)
            kpiDataFlow.emit(
                KPIDataWrapper(
                    items = initialList
                )
            )
        }

    // Lädt die Items für eine bestimmte Seite
    private suspend fun loadItemsForPage(
        page: WidgetOwnerType,
        selectedKpiType: KpiType?,
        selectedShopIndex: Int?
    ): List<KpiListItemBase> {
        // The when covers exactly the three page types, so adding a WidgetOwnerType value requires
        // a new branch here.
        return when (page) {
            WidgetOwnerType.VENDOR -> {
                buildDashboardItems(selectedKpiType, selectedShopIndex, resources)
            }
            WidgetOwnerType.SHOP -> {
                loadShopItems(selectedKpiType, selectedShopIndex, resources)
            }
            WidgetOwnerType.AFFILIATE -> {
                buildAffiliateItems(selectedKpiType, resources)
            }
        }
    }

    // Vendor Seite (Dashboard KPIs)
    private fun buildDashboardItems(
        selectedKpiType: KpiType?,
        selectedShopIndex: Int?,
        resourceProvider: ResourceProvider
    ): List<KpiListItemBase> {
        val items = mutableListOf<KpiListItemBase>()

        // An item is marked selected only when its type matches and no shop is selected. This
        // keeps a shop KPI of the same type from also being highlighted on this page.
        fun addKpiItems(types: Array<KpiType>) {
            types.forEach { type ->
                items.add(
                    KPIListItem(
                        type,
                        type.labelFor(resourceProvider),
                        type == selectedKpiType && selectedShopIndex == null
                    )
                )
            }
        }
        // Each section is a header, its KPIs, then a divider. The last section has no divider
        // after it, so the list ends with a KPI item.
        addSectionHeader(items, resourceProvider, R.string.dashboard_tab_executive)
        addKpiItems(KpiType.executiveKpis())
        addDivider(items)
        addSectionHeader(items, resourceProvider, R.string.dashboard_tab_performance)
        addKpiItems(KpiType.performanceKpis())
        addDivider(items)
        addSectionHeader(items, resourceProvider, R.string.dashboard_tab_subscription_products)
        addKpiItems(KpiType.subscriptionKpis())
        addDivider(items)
        addSectionHeader(items, resourceProvider, R.string.dashboard_tab_sales)
        addKpiItems(KpiType.salesKpis())
        addDivider(items)
        addSectionHeader(items, resourceProvider, R.string.dashboard_tab_customers)
        addKpiItems(KpiType.customerKpis())
        addDivider(items)
        addSectionHeader(items, resourceProvider, R.string.dashboard_tab_affiliates)
        addKpiItems(KpiType.affiliateChartKpis())
        addDivider(items)
        addSectionHeader(items, resourceProvider, R.string.dashboard_tab_earnings)
        addKpiItems(KpiType.vendorIncomeKpis())
        addDivider(items)
        addSectionHeader(items, resourceProvider, R.string.dashboard_tab_payouts)
        addKpiItems(KpiType.vendorPayoutKpis())
        return items
    }

    private fun addSectionHeader(items: MutableList<KpiListItemBase>, resourceProvider: ResourceProvider, headerId: Int) {
        items.add(KpiHeaderItem(resourceProvider.getString(headerId)))
    }

    private fun addSectionHeaderText(items: MutableList<KpiListItemBase>, headerText: String) {
        items.add(KpiHeaderItem(headerText))
    }

    /**
     * An item is selected when both its index and its KPI type match. The index stored in the item
     * is what selectKpi later reads back as shopId.
     */
    private fun addIndexedKpiItems(items: MutableList<KpiListItemBase>, types: Array<KpiType>, selectedKpiType: KpiType?, index: Int, selectedIndex: Int?, resourceProvider: ResourceProvider) {
        types.forEach { type ->
            items.add(
                KPIListItem(
                    type,
                    type.labelFor(resourceProvider),
                    index == selectedIndex && type == selectedKpiType,
                    index
                )
            )
        }
    }

    private fun addDivider(items: MutableList<KpiListItemBase>) = items.add(DividerItem())

    // Shop Seite
    private suspend fun loadShopItems(
        selectedKpiType: KpiType?,
        selectedIndex: Int?,
        resourceProvider: ResourceProvider
    ): List<KpiListItemBase> {
        val items = mutableListOf<KpiListItemBase>()

        // A failed result, a null from fetchShopsAsync, or missing data all produce an empty shop
        // list, and therefore an empty page.
        val resultShopList = fetchShopsAsync().await()
        val shopList = (resultShopList as? RequestResult.Success<ShopListResult>)?.data?.items ?: emptyList()

        shopList.forEach { shop ->
            addSectionHeaderText(items, shop.name)
            // shop.id serves as the item index. It is compared with the config's shopId, which
            // arrives here as the parameter selectedIndex; that parameter shadows the field of the
            // same name.
            addIndexedKpiItems(items, KpiType.shopKpis(), selectedKpiType, shop.id, selectedIndex, resourceProvider)
            // Every shop section ends with a divider, and the return below cuts off the last one.
            // Example: two shops with three KPIs each give 10 items, lastIndex is 9, and
            // subList(0, 9) keeps 9 items. With no shops, lastIndex is -1, max raises it to 0, and
            // the result is empty.
            addDivider(items)
        }

        // Nur den abschließenden Divider entfernen
        return items.subList(0, max(items.lastIndex, 0))
    }

    // Affiliate Seite
    private fun buildAffiliateItems(
        selectedKpiType: KpiType?,
        resourceProvider: ResourceProvider
    ): List<KpiListItemBase> {
        val items = mutableListOf<KpiListItemBase>()

        // Unlike the dashboard page, the selected flag here ignores any shop index.
        fun addKpiItems(types: Array<KpiType>) {
            types.forEach { type ->
                items.add(
                    KPIListItem(
                        type,
                        type.labelFor(resourceProvider),
                        type == selectedKpiType
                    )
                )
            }
        }

        addSectionHeader(items, resourceProvider, R.string.affiliate_tab_executive)
        addKpiItems(KpiType.affiliateExecutiveKpis())
        addDivider(items)
        addSectionHeader(items, resourceProvider, R.string.affiliate_tab_performance)
        addKpiItems(KpiType.affiliatePerformanceKpis())
        addDivider(items)
        addSectionHeader(items, resourceProvider, R.string.affiliate_tab_earnings)
        addKpiItems(KpiType.affiliateTotalKpis())
        addDivider(items)
        addSectionHeader(items, resourceProvider, R.string.affiliate_tab_payouts)
        addKpiItems(KpiType.affiliatePayoutKpis())
        return items
    }

    /**
     * Runs in viewModelScope rather than on the caller's dispatcher. The result is null when there
     * is no config or no identity is found for config.userId. Otherwise it is the shop list call
     * wrapped by RequestResult.of.
     */
    private fun fetchShopsAsync(): Deferred<RequestResult<ShopListResult>?> = viewModelScope.async {
        val config = configState.value ?: return@async null
        val users = getUserIdentityUseCase.execute(config.userId)
        if (users == null) return@async null
        return@async RequestResult.of(getShopListUseCase2.execute(users))
    }

    private fun filterItems(list: List<KpiListItemBase>, query: String?): List<KpiListItemBase> {
        // Returns the same list instance, not a copy.
        if (query.isNullOrEmpty()) return list
        val items = mutableListOf<KpiListItemBase>()

        list.forEach { item ->
            if (item.matchesItem(query, list))
                items.add(item)
        }

        return items
    }

    /**
     * Headers and dividers always pass. A KPI item passes when either its own name or its section
     * header contains the query, ignoring case. Example: the query "sales" keeps every KPI under a
     * header containing "Sales", even if the KPI's own label lacks the word.
     */
    private fun KpiListItemBase.matchesItem(
        query: String?,
        list: List<KpiListItemBase>
    ) = this matchesTitle query || matchesSectionTitle(query, list)

    private fun KpiListItemBase.matchesSectionTitle(
        query: String?,
        list: List<KpiListItemBase>
    ): Boolean {
        return if (this is KPIListItem) {
            var kpiItemBase = this as KpiListItemBase
            // Walks backwards to the nearest header. This relies on every KPIListItem having a
            // KpiHeaderItem somewhere before it, because previousItem at index 0 returns the same
            // item.
            while (kpiItemBase !is KpiHeaderItem) {
                kpiItemBase = kpiItemBase previousItem list
            }
            val item = kpiItemBase as KpiHeaderItem
            // A null query is treated as empty, and an empty string is contained in every title.
            item.text.contains(query ?: "", true)
        } else true
    }

    private infix fun KpiListItemBase.matchesTitle(query: String?) =
        if (this is KPIListItem) name.contains(query ?: "", true) else true

    /**
     * A header survives only when the item right after it is a KPI. The last item's nextItem is
     * itself, so a header at the end is dropped. Example: after filtering, [H1, K1, D, H2, D, H3,
     * K2] becomes [H1, K1, D, D, H3, K2].
     */
    private fun removeEmptyHeaders(list: List<KpiListItemBase>): List<KpiListItemBase> {
        val filteredList = mutableListOf<KpiListItemBase>()

        list.forEach { item ->
            val next = item nextItem list
            val addItem = if (item is KpiHeaderItem) next is KPIListItem else true

            if (addItem)
                filteredList.add(item)
        }

        return filteredList
    }

    /**
     * A divider followed by another divider is dropped. A final divider sees itself as its next
     * item, so it is dropped too. Continuing the example, [H1, K1, D, D, H3, K2] becomes [H1, K1,
     * D, H3, K2].
     */
    private fun removeRedundantDividers(list: List<KpiListItemBase>): List<KpiListItemBase> {
        val filteredList = mutableListOf<KpiListItemBase>()

        list.forEach { item ->
            // Entferne Dividers, wenn das nachfolgende Item auch ein Divider ist
            if (item is DividerItem) {
                val next = item nextItem list
                if (next is DividerItem) {
                    return@forEach  // Überspringe dieses Divider
                }
            }
            filteredList.add(item)
        }

        return removeDividersNearTypesAndHeaders(filteredList)
    }

    /**
     * A divider is kept only when it sits between a KPI item and a header. A divider at the start
     * of the list, or one directly after a header, is removed. In the example, D lies between K1
     * and H3, so it stays.
     */
    private fun removeDividersNearTypesAndHeaders(list: List<KpiListItemBase>): List<KpiListItemBase> {
        val items = mutableListOf<KpiListItemBase>()

        list.forEach {
            val addItem = if (it is DividerItem) {
                (it previousItem list) is KPIListItem && (it nextItem list) is KpiHeaderItem
            } else true

            if (addItem)
                items.add(it)
        }

        return items
    }

    /**
     * The position comes from indexOf, which finds the first equal element. The index is clamped
     * at the end, so the last item returns itself.
     */
    private infix fun KpiListItemBase.nextItem(list: List<KpiListItemBase>): KpiListItemBase {
        val index = list.indexOf(this)
        return list[min(index + 1, list.lastIndex)]
    }

    /**
     * The index is clamped at 0, so the first item returns itself. matchesSectionTitle depends on
     * this stopping point.
     */
    private infix fun KpiListItemBase.previousItem(list: List<KpiListItemBase>): KpiListItemBase {
        val index = list.indexOf(this)
        return list[max(index - 1, 0)]
    }

    /* ---------------------------------------------------------------------- */
    /* Save                                                                    */
    /* ---------------------------------------------------------------------- */

    fun selectKpi(kpi: KPIListItem) {
        // Returns silently if selectKpiIndex has not run yet or found no config.
        val index =
            selectedIndex
                ?: return

        val config =
            configState.value
                ?: return

        // kpiPage is SHOP for an item that carries a shop index. Otherwise the page is derived
        // from the KPI type.
        val updated =
            config.copy(
                kpi = kpi.kpiType,
                shopId = kpi.shopId,
                kpiPage =
                    if (kpi.shopId != null) {
                        WidgetOwnerType.SHOP
                    } else {
                        WidgetOwnerType.fromKpiType(kpi.kpiType)
                    }
            )

        // The config is saved first. Then the in-memory copy is updated, so a later loadPage marks
        // the new item. Only after that are observers notified.
        saveUserConfigurationUseCase.execute(index, updated)

        configState.value = updated

        updateEvent.value =
            index to updated
    }

    /**
     * Runs on viewModelScope's dispatcher. Each new value reruns the kpiList pipeline. Emitting a
     * value equal to the current one has no effect, because StateFlow ignores equal values.
     */
    fun updateSearchQuery(query: String?): Job =
        viewModelScope.launch {
            searchQueryFlow.emit(query)
        }

    fun loadPage(page: WidgetOwnerType) {

        viewModelScope.launch(
            backgroundContext()
        ) {

            // Does nothing until a config exists. The page comes from the argument; the stored kpi
            // and shopId only set the selected mark.
            val config = configState.value ?: return@launch

            val index = configState.value?.shopId

            val items =
                loadItemsForPage(
                    page = page,
                    selectedKpiType = config.kpi,
                    selectedShopIndex = index
                )

            // Replacing the page list reapplies the current search query through kpiList.
            kpiDataFlow.emit(
                KPIDataWrapper(
                    items = items
                )
            )
        }
    }

}

// The names the KPI fragment reads the view model's streams under.
fun KpiConfigViewModel.getKpiList(): LiveData<KpiConfigViewModel.KPIDataWrapper> = kpiList

fun KpiConfigViewModel.getUpdateEvent(): LiveData<Pair<Int, WidgetConfig>> = updateEvent

fun KpiConfigViewModel.getSelection(): LiveData<Triple<UserRole, Boolean, WidgetOwnerType>> = selection

/**
 * Returns the already pruned list that kpiList delivered.
 */
fun KpiConfigViewModel.KPIDataWrapper.getItems(): List<KpiListItemBase> = items

/** The shops of a shop list result. */
private val ShopListResult.items get() = shops

/** The page of a user whose role is not known yet is the vendor page. */
private fun WidgetOwnerType.Companion.fromRole(role: UserRole?): WidgetOwnerType =
    fromRole(role ?: UserRole.VENDOR)

/**
 * These header titles are what matchesSectionTitle compares the query against.
 */
private val KpiHeaderItem.text: String get() = title

/**
 * nameKPI is the label that matchesTitle searches for the query.
 */
private val KPIListItem.name: String get() = nameKPI
