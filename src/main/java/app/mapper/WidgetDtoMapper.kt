/*
 * Converts a WidgetException into a WidgetErrorDTO that carries its message and a type code from 1
 * to 13, one code per subtype. WidgetMapper reads these codes back, so changing a code here means
 * changing it there as well.
 */
package app.mapper

import app.kpi.WidgetErrorDTO
import com.fenvolix.domain.models.widget.WidgetException

class WidgetDtoMapper : Converter {

    /**
     * This when has no else, so it must cover every WidgetException subtype. Adding a new subtype
     * means adding a new code here.
     */
    private fun typeCodeAt(it: WidgetException): Int {
        return when (it) {
            is WidgetException.ReLoginRequiredException -> 1
            is WidgetException.InvalidCredentialsException -> 2
            is WidgetException.UserInfoFailedException -> 3
            // BlankException and WidgetConfigNotFoundException are matched by equality rather than
            // by is, because each is a single object.
            WidgetException.BlankException -> 4
            is WidgetException.KpiNotImplementedException -> 5
            WidgetException.WidgetConfigNotFoundException -> 6
            is WidgetException.RegionLoadFailedException -> 7
            is WidgetException.RequiredDataNullException -> 8
            is WidgetException.LoginRequiredException -> 9
            is WidgetException.UnknownWidgetException -> 10
            is WidgetException.MessageWidgetException -> 11
            is WidgetException.SelectedUserNotFoundException -> 12
            is WidgetException.KpiNotUpdatedException -> 13
        }
    }

    override fun convert(data: Any?): WidgetErrorDTO {
        return (data as WidgetException).run {
            WidgetErrorDTO(
                message = message,
                type = typeCodeAt(this)
            )
        }
    }
}
