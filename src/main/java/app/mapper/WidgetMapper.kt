/*
 * Turns a WidgetErrorDTO back into a WidgetException by its type code, using the same numbering as
 * WidgetDtoMapper. Only the message-based exception keeps the DTO's message. Every other code
 * yields a fresh instance, except codes 4 and 6, which return the shared objects.
 */
package app.mapper

import app.kpi.WidgetErrorDTO
import com.fenvolix.domain.models.widget.WidgetException

class WidgetMapper : Mapper<Any, Any> {

    fun mapWidget(data: WidgetErrorDTO): WidgetException {
        return data.run {

            // Code 11 has no branch of its own, so it falls to else like any unknown code. For
            // example, type 11 with message "x" gives MessageWidgetException("x"), and a null
            // message gives one with an empty message.
            when (type) {
                1 ->
                    WidgetException.ReLoginRequiredException()

                2 ->
                    WidgetException.InvalidCredentialsException()

                3 ->
                    WidgetException.UserInfoFailedException()

                4 ->
                    WidgetException.BlankException

                5 ->
                    WidgetException.KpiNotImplementedException()

                6 ->
                    WidgetException.WidgetConfigNotFoundException

                7 ->
                    WidgetException.RegionLoadFailedException()

                8 ->
                    WidgetException.RequiredDataNullException()

                9 ->
                    WidgetException.LoginRequiredException()

                10 ->
                    WidgetException.UnknownWidgetException()

                12 ->
                    WidgetException.SelectedUserNotFoundException()

                13 ->
                    WidgetException.KpiNotUpdatedException()

                else -> WidgetException.MessageWidgetException(message ?: "")
            }
        }
    }

    /**
     * Throws ClassCastException for anything other than a WidgetErrorDTO.
     */
    override fun map(input: Any): Any {
        return mapWidget(input as WidgetErrorDTO)
    }
}
