/*
 * Loads pricing plans for a region and language, tracks which plan is selected, and routes the
 * confirmed selection to one of two one-shot events. A load first fetches the offered languages,
 * picks the one matching the locale, fetches plans in that language, and then onPlansLoaded
 * publishes them and rebinds selectedPlanMediator to a plan looked up by value in plansLiveData.
 * selectPlan overrides the selection directly, and updateSelectedPlanState emits either the plan
 * or its redirect string.
 */
package app.registration.accounttype

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.billing.PlanModel
import app.billing.PricingPlansModel
import app.billing.PlanMapper.toPricingPlansModel
import app.dispatch.DispatcherProvider
import app.livedata.SingleLiveEvent
import registration.usecase.RegistrationCodeUseCase
import registration.usecase.RegistrationVerifyUseCase
import ui.base.LocaleViewModel
import java.util.Locale

class PricingPlansViewModel(
    private val getPricingPlansUseCase: RegistrationVerifyUseCase,
    private val getPricingPlansTranslationOptionsUseCase: RegistrationCodeUseCase,
    dispatchers: DispatcherProvider
) : LocaleViewModel(dispatchers) {
    /**
     * Holds the preselectedPlan value from the latest load; getSelectedPlanId returns it, and it
     * is the fallback plan value when the previous selection is no longer offered.
     */
    private var resolveLanguage: String = ""

    private val getPlanMediator = SingleLiveEvent<PlanModel>()
    private val altPlanState = SingleLiveEvent<String>()
    private val plansLiveData = MutableLiveData<PricingPlansModel>()
    private val selectedPlanMediator = MediatorLiveData<PlanModel>()
    private val languagesLiveData = MutableLiveData<List<String>>()
    /**
     * The LiveData currently attached to selectedPlanMediator, kept so the next load can detach it
     * and only one lookup source stays attached.
     */
    private var planSource: LiveData<PlanModel?>? = null

    private fun loadLanguages(locale: Locale, userRegion: String) = launchRequest {
        val languages = pickLanguage(locale, userRegion)
        val answer = getPricingPlansUseCase.execute(languages, userRegion)
        onPlansLoaded(answer.toPricingPlansModel())
    }

    // Falls back to English when no offered language matches the locale.
    private suspend fun pickLanguage(locale: Locale, userRegion: String): String {
        val languages = getPricingPlansTranslationOptionsUseCase.execute(userRegion)
        languagesLiveData.postValue(languages)
        // Only the language part of each tag is compared, so offered ["de", "fr-CA"] with a French
        // locale yields "fr-CA".
        return languages.firstOrNull { Locale.forLanguageTag(it).language == locale.language } ?: "en"
    }

    private fun onPlansLoaded(plans: PricingPlansModel) {
        plansLiveData.postValue(plans)
        resolveLanguage = plans.preselectedPlan
        // Keeps the current selection's value only if the new list has a plan with the same value;
        // otherwise it is null and the preselected plan is used.
        val keptPlan = selectedPlanMediator.value?.value?.takeIf { v -> plans.plans.any { it.value == v } }

        // The source from the previous load is detached before the new one is attached; a
        // current selection that is still offered is kept over the preselected plan.
        planSource?.let { selectedPlanMediator.removeSource(it) }
        val source = mapPlanById(keptPlan ?: resolveLanguage)
        planSource = source
        selectedPlanMediator.addSource(source) {
            // A null lookup result is ignored, so the mediator keeps its previous plan instead of
            // clearing it.
            it?.let { plan -> selectedPlanMediator.postValue(plan) }
        }
    }

    /**
     * Each call builds a new chain from plansLiveData; it emits null if no plan's value equals
     * tariffId, including when tariffId is null.
     */
    private fun mapPlanById(tariffId: String?) = plansLiveData.map { it.plans }.map {
        it.firstOrNull { plan ->
            plan.value == tariffId
        }
    }

    /**
     * Returns a single "en" entry until a language list has been posted.
     */
    fun getLanguages(): List<String> = languagesLiveData.value ?: listOf("en")

    fun selectPlan(planValue: String) {
        // Before any plans are loaded, or for a value no plan has, the selection stays unchanged.
        val planMap = plansLiveData.value?.plans ?: return
        val selectedPlan = planMap.find { it.value == planValue } ?: return
        selectedPlanMediator.value = selectedPlan
    }

    fun refreshLanguages(locale: Locale, regionPrefix: String) = loadLanguages(locale, regionPrefix)

    fun updatePlans(locale: Locale, plans: PricingPlansModel?, regionPrefix: String) =
        launchRequest {
            // Without caller-supplied plans, a full language and plan fetch runs; otherwise the
            // given plans are applied directly.
            if (plans == null) {
                loadLanguages(locale, regionPrefix)
            } else {
                onPlansLoaded(plans)
            }
        }

    fun updateSelectedPlanState() {
        // Nothing is emitted while no plan is selected.
        val selectedPlanModel = selectedPlanMediator.value ?: return
        // A non-empty redirect goes only to altPlanState; otherwise the plan itself goes to
        // getPlanMediator.
        if (selectedPlanModel.redirect.isNullOrEmpty()) {
            getPlanMediator.value = selectedPlanModel
        } else {
            altPlanState.value = selectedPlanModel.redirect
        }
    }

    fun getPlanNames(): LiveData<String> = selectedPlanMediator.map { it.buttonText }
    fun getMainPlanState(): SingleLiveEvent<PlanModel> = getPlanMediator
    fun getSelectedPlanId(): String = resolveLanguage
    fun getPlansLiveData(): LiveData<PricingPlansModel> = plansLiveData
    fun getAltPlanState(): SingleLiveEvent<String> = altPlanState
    fun getSelectedPlanMediator(): LiveData<PlanModel> = selectedPlanMediator
}
