/*
 * Provides a DayPairToDtoMapper from the AppComponent's profile reverse method, with one call per
 * request.
 */
package app.mapper;

import data.mapper.DayPairToDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class RouterFactory implements Factory {
	private final AppComponent component;

	public RouterFactory(AppComponent component) {
		this.component = component;
	}

	public static RouterFactory create(AppComponent component) {
		return new RouterFactory(component);
	}

	/**
	 * A null from createProfileReverseMapper ends in a NullPointerException rather than an
	 * injected null.
	 */
	public static DayPairToDtoMapper provideRouter(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createProfileReverseMapper());
	}

	/**
	 * Nothing is cached here, so any reuse of one instance rests on the component.
	 */
	@Override
	public DayPairToDtoMapper get() {
		return provideRouter(component);
	}
}
