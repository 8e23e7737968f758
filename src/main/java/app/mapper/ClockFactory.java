/*
 * Provides a Mapper from the AppComponent's currency-to-string method, with Dagger's not-null
 * check on the result.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ClockFactory implements Factory {
	private final AppComponent component;

	public ClockFactory(AppComponent component) {
		this.component = component;
	}

	public static ClockFactory create(AppComponent component) {
		return new ClockFactory(component);
	}

	/**
	 * A null return from createCurrencyToStringMapper throws NullPointerException here rather than
	 * reaching the injection site.
	 */
	public static Mapper provideClock(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createCurrencyToStringMapper());
	}

	@Override
	public Mapper get() {
		return provideClock(component);
	}
}
