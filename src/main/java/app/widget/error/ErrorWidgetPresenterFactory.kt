/*
 * Creates the RemoteViewsHolder for a widget error. It never creates an instance itself and
 * exposes only a companion factory.
 */
package app.widget.error

import app.widget2.RemoteViewsHolder
import checkout.state.WidgetInteractor
import com.fenvolix.domain.models.widget.WidgetException
import com.fenvolix.domain.models.widget.WidgetException.MessageWidgetException

abstract class ErrorWidgetPresenterFactory {
    companion object {
        /**
         * Both branches build the same ErrorWidgetPresenter with identical arguments, so
         * MessageWidgetException is currently handled like every other error.
         */
        fun create(
            error: WidgetException,
            interactor: WidgetInteractor,
            wide: Boolean
        ): RemoteViewsHolder = when (error) {
            is MessageWidgetException -> ErrorWidgetPresenter(error, interactor, wide)
            else -> ErrorWidgetPresenter(error, interactor, wide)
        }
    }
}
