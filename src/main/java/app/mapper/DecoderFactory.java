/*
 * Yields a Mapper from the component's placeholder-data method each time one is requested.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class DecoderFactory implements Factory {
	private final AppComponent component;

	public DecoderFactory(AppComponent component) {
		this.component = component;
	}

	public static DecoderFactory create(AppComponent component) {
		return new DecoderFactory(component);
	}

	/**
	 * Throws NullPointerException through Dagger's Preconditions when the component returns null,
	 * so injection never receives a null Mapper.
	 */
	public static Mapper provideDecoder(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createPlaceholderDataMapper());
	}

	@Override
	public Mapper get() {
		return provideDecoder(component);
	}
}
