/*
 * Hands out a Mapper from the AppComponent's analytics method each time one is requested.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class SorterFactory implements Factory {
	private final AppComponent component;

	public SorterFactory(AppComponent component) {
		this.component = component;
	}

	public static SorterFactory create(AppComponent component) {
		return new SorterFactory(component);
	}

	/**
	 * A null from createAnalyticsMapper becomes a NullPointerException, so dependents never
	 * receive null.
	 */
	public static Mapper provideSorter(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createAnalyticsMapper());
	}

	@Override
	public Mapper get() {
		return provideSorter(component);
	}
}
