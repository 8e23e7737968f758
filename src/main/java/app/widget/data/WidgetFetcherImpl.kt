/*
 * Builds a user's Identity for widget requests from three sources: user input gives the country,
 * security storage gives credentials and tokens, and the region source maps the country to an API
 * URL. The lookups run in order and stop at the first missing value, with UserInfoFailedException
 * when there is no user input and RequiredDataNullException for a missing token or country.
 */
package app.widget.data

import com.fenvolix.domain.models.widget.WidgetException
import app.storage.RegionDataSource
import app.storage.UserInteractor
import app.storage.UserSecurityInteractor
import app.kpi2.Identity
import app.widgets.GetUserIdentityUseCase

class WidgetFetcherImpl(
    private val regionInteractor: RegionDataSource,
    private val userInteractor: UserInteractor,
    private val userSecurityInteractor: UserSecurityInteractor
) : GetUserIdentityUseCase {

    override suspend fun execute(userId: String): Identity {
        val userInput = userInteractor.getUserInput(userId) ?: throw WidgetException.UserInfoFailedException()
        val credentials = userSecurityInteractor.getCredentials(userId)
        val token = userSecurityInteractor.getToken(userId) ?: throw WidgetException.RequiredDataNullException()
        val refreshToken = userSecurityInteractor.getToken(userId) ?: throw WidgetException.RequiredDataNullException()
        // A null country stops here, before any region lookup is made.
        val region = userInput.country ?: throw WidgetException.RequiredDataNullException()
        val regionInfo = regionInteractor.getRegionInfo(region)
        val url = regionInfo.apiUrl
        val tokenContainer = Identity.TokenContainer(token, refreshToken)
        return Identity(userId, url, credentials, tokenContainer)
    }

}
