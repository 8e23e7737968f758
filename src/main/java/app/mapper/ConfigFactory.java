/*
 * Produces a Mapper through the component's item-unwrap method, repeating that call for every
 * get() request.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ConfigFactory implements Factory {
	private final AppComponent component;

	public ConfigFactory(AppComponent component) {
		this.component = component;
	}

	public static ConfigFactory create(AppComponent component) {
		return new ConfigFactory(component);
	}

	/**
	 * Dagger's checkNotNullFromProvides passes a non-null value straight back and throws
	 * NullPointerException on null.
	 */
	public static Mapper provideConfig(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createItemUnwrapMapper());
	}

	@Override
	public Mapper get() {
		return provideConfig(component);
	}
}
