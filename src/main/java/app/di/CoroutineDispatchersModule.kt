/*
 * Supplies RxJava schedulers for injection: the shared io pool for blocking work and the
 * computation pool.
 */
package app.di

import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Scheduler

@Module
class CoroutineDispatchersModule {

	@Provides
	fun provideIoDispatcher(): Scheduler = Schedulers.io()

	@Provides
	fun provideDefaultDispatcher(): Scheduler = Schedulers.computation()
}
