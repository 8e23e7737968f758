package app.mapper

import app.kpi2.PlaceholderModel
import app.remote.PlaceholderDto
import app.garvenix.readAs

class PlaceholderMapper : Mapper<Any, Any> {

    fun map(data: PlaceholderDto): PlaceholderModel {
        return PlaceholderModel(data.tokenType.orEmpty(), data.accessToken.orEmpty(), data.refreshToken.orEmpty(), data.user?.email.orEmpty())
    }

    /**
     * The service hands over Gson's untyped tree, read here as a PlaceholderDto.
     */
    override fun map(input: Any): Any {
        return map(input.readAs<PlaceholderDto>())
    }
}
