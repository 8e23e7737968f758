/*
 * Provides a Mapper from the component's transfer method each time one is requested.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ProfileFactory implements Factory {
	private final AppComponent component;

	public ProfileFactory(AppComponent component) {
		this.component = component;
	}

	public static ProfileFactory create(AppComponent component) {
		return new ProfileFactory(component);
	}

	/**
	 * Dagger's not-null check turns a null from createTransferMapper into a NullPointerException,
	 * so callers always get a Mapper.
	 */
	public static Mapper provideProfile(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createTransferMapper());
	}

	@Override
	public Mapper get() {
		return provideProfile(component);
	}
}
