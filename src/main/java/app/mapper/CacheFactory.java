/*
 * Hands out a Mapper built by the AppComponent's string-to-currency method, with one component
 * call per request.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class CacheFactory implements Factory {
	private final AppComponent component;

	public CacheFactory(AppComponent component) {
		this.component = component;
	}

	public static CacheFactory create(AppComponent component) {
		return new CacheFactory(component);
	}

	/**
	 * Usable without a factory instance; a null from the component ends in a NullPointerException
	 * instead of being injected.
	 */
	public static Mapper provideCache(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createStringToCurrencyMapper());
	}

	@Override
	public Mapper get() {
		return provideCache(component);
	}
}
