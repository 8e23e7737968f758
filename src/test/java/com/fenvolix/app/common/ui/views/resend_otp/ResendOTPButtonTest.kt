package com.fenvolix.app.common.ui.views.resend_otp

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.UnderlineSpan
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.fenvolix.fenvolix_jasmine.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ResendOTPButtonTest {

    @Test
    fun enableUnderlinesAndDisableRestoresThePlainText() {
        val view = ResendOTPButton(
            ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme), null
        )
        val enabled = view.enable()
        assertTrue(enabled.isEnabled)
        assertEquals(Typeface.BOLD, enabled.typeface.style and Typeface.BOLD)
        val spans = (enabled.text as Spanned).getSpans(0, enabled.text.length, UnderlineSpan::class.java)
        assertEquals(1, spans.size)

        val disabled = view.disable()
        assertFalse(disabled.isEnabled)
        assertFalse(disabled.text is Spanned && (disabled.text as Spanned)
            .getSpans(0, disabled.text.length, UnderlineSpan::class.java).isNotEmpty())
    }
}
