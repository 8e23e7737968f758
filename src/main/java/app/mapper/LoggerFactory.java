/*
 * Hands out a Mapper built by the AppComponent's order-data method each time get() runs.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class LoggerFactory implements Factory {
	private final AppComponent component;

	public LoggerFactory(AppComponent component) {
		this.component = component;
	}

	public static LoggerFactory create(AppComponent component) {
		return new LoggerFactory(component);
	}

	/**
	 * Usable without an instance; throws NullPointerException through Preconditions when the
	 * component yields null.
	 */
	public static Mapper provideLogger(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createOrderDataMapper());
	}

	@Override
	public Mapper get() {
		return provideLogger(component);
	}
}
