/*
 * Provides a Mapper from the AppComponent's revenue-record method, with one component call per
 * get().
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class TimerFactory implements Factory {
	private final AppComponent component;

	public TimerFactory(AppComponent component) {
		this.component = component;
	}

	public static TimerFactory create(AppComponent component) {
		return new TimerFactory(component);
	}

	/**
	 * Throws NullPointerException through Preconditions when createRevenueRecordMapper returns
	 * null.
	 */
	public static Mapper provideTimer(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createRevenueRecordMapper());
	}

	@Override
	public Mapper get() {
		return provideTimer(component);
	}
}
