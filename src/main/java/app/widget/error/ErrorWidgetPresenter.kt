/*
 * Builds the RemoteViews for an error widget. It chooses a narrow or wide layout and fills that
 * layout's message text with a localized string picked by the type of WidgetException. The text is
 * set once, during construction. Later calls to createRemoteViews return the same already-filled
 * instance.
 */
package app.widget.error

import android.widget.RemoteViews
import app.widget2.RemoteViewsHolder
import checkout.state.WidgetInteractor
import com.fenvolix.fenvolix_jasmine.R
import com.fenvolix.domain.models.widget.WidgetException
import com.fenvolix.domain.models.widget.WidgetException.BlankException
import com.fenvolix.domain.models.widget.WidgetException.InvalidCredentialsException
import com.fenvolix.domain.models.widget.WidgetException.KpiNotImplementedException
import com.fenvolix.domain.models.widget.WidgetException.KpiNotUpdatedException
import com.fenvolix.domain.models.widget.WidgetException.LoginRequiredException
import com.fenvolix.domain.models.widget.WidgetException.ReLoginRequiredException
import com.fenvolix.domain.models.widget.WidgetException.RequiredDataNullException
import com.fenvolix.domain.models.widget.WidgetException.SelectedUserNotFoundException
import com.fenvolix.domain.models.widget.WidgetException.UnknownWidgetException
import com.fenvolix.domain.models.widget.WidgetException.UserInfoFailedException

class ErrorWidgetPresenter (
	private val error: WidgetException,
	val interactor: WidgetInteractor,
	private val wide: Boolean,
) : RemoteViewsHolder {
	/**
	 * Both layouts are inflated eagerly, but only the one chosen by wide is ever filled or
	 * returned.
	 */
	private val narrowViews = RemoteViews(
		interactor.packageName,
		R.layout.widget_error_narrow
	)

	private val wideViews = RemoteViews(
		interactor.packageName,
		R.layout.widget_error_wide
	)

	override fun createRemoteViews(): RemoteViews = if (wide) wideViews else narrowViews

	/**
	 * This block must stay below both view properties. Kotlin runs initializers in declaration
	 * order, so moving it above them would make updateMessage read views that are not yet set.
	 */
	init {
		updateMessage()
	}

	/**
	 * Several types share one message: re-login, invalid credentials and login required map to
	 * securityDataNotFound; blank and required-data-null map to invalidData. A null error or any
	 * unlisted type falls to undefined.
	 */
	private fun messageFor(error: WidgetException?): String = when (error) {
		is ReLoginRequiredException,
		is InvalidCredentialsException,
		-> interactor.getString(R.string.widget_error_securityDataNotFound)
		is UserInfoFailedException,
		-> interactor.getString(R.string.widget_error_userNotFound)
		is BlankException,
		-> interactor.getString(R.string.widget_error_invalidData)
		is KpiNotImplementedException,
		-> interactor.getString(R.string.widget_error_kpiIsNotSupported)
		is RequiredDataNullException,
		-> interactor.getString(R.string.widget_error_invalidData)
		is LoginRequiredException,
		-> interactor.getString(R.string.widget_error_securityDataNotFound)
		is UnknownWidgetException,
		-> interactor.getString(R.string.widget_error_serviceUnavailable)
		is SelectedUserNotFoundException,
		-> interactor.getString(R.string.widget_error_userNotFound)
		is KpiNotUpdatedException,
		-> interactor.getString(R.string.widget_error_notUpdated)
		else
		-> interactor.getString(R.string.widget_error_undefined)
	}

	private fun updateMessage() {
		// The view id must belong to the same layout that createRemoteViews returns. Pairing the
		// wide id with the narrow layout would set text on a view that is not there.
		val errorId = if (wide) R.id.tvErrorWideMessage else R.id.tvErrorNarrowMessage
		createRemoteViews().setTextViewText(errorId, messageFor(error))
	}
}
