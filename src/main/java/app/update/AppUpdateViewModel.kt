/*
 * Holds the store link for the force-update screen. The link stays null until update() sets it
 * from the app's own package name.
 */
package app.update

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

/** Force-update screen: "update" emits the store page of this app. */
class AppUpdateViewModel @Inject constructor(private val context: Context) : ViewModel() {
    private val storeUri = MutableLiveData<Uri?>()

    fun getStoreUri(): LiveData<Uri?> = storeUri

    fun update() {
        // Each call sets the value again, so observers receive the same link once more.
        storeUri.value = Uri.parse("market://details?id=" + context.packageName)
    }
}
