/*
 * Supplies app-wide dependencies to Dagger: the application Context taken from App, a new
 * DispatcherProvider, a Context-backed ResourceProvider and a LocalStorageImpl. No provider here
 * carries a scope annotation, so each injection of the last three builds a new instance.
 */
package app.di

import android.content.Context
import com.fenvolix.app.App
import dagger.Module
import dagger.Provides
import storage.LocalStorage
import storage.LocalStorageImpl
import resources.ContextStringProvider
import resources.ResourceProvider
import app.dispatch.DispatcherProvider

@Module
class AppModule {

    @Provides
    fun provideApplicationContext(app: App): Context {
        return app.applicationContext
    }

    @Provides
    fun provideAppDispatchers() = DispatcherProvider()

    @Provides
    fun provideDataStore(
            context: Context
    ) : ResourceProvider {
        return ContextStringProvider(context)
    }

    @Provides
    fun provideLocalStorage(): LocalStorage {
        return LocalStorageImpl()
    }
}
