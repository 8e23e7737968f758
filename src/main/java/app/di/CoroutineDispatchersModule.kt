package app.di

import dagger.Module
import dagger.Provides
import ioschedulers.IoSchedulers
import reactivecore.Scheduler
import defaultschedulers.DefaultSchedulers

@Module
class CoroutineDispatchersModule {

	/**
	 * Both bindings are unqualified Scheduler types, so injecting a Scheduler by type alone is
	 * ambiguous.
	 */
	@Provides
	fun provideIoDispatcher(): Scheduler = IoSchedulers.io()

	@Provides
	fun provideDefaultDispatcher(): Scheduler = DefaultSchedulers.computation()
}
