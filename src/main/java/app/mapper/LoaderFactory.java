/*
 * Supplies a Mapper from the component's reverse amount method on each request.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class LoaderFactory implements Factory {
	private final AppComponent component;

	public LoaderFactory(AppComponent component) {
		this.component = component;
	}

	public static LoaderFactory create(AppComponent component) {
		return new LoaderFactory(component);
	}

	/**
	 * A null result from createAmountReverseMapper raises NullPointerException, so the returned
	 * Mapper is never null.
	 */
	public static Mapper provideLoader(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createAmountReverseMapper());
	}

	@Override
	public Mapper get() {
		return provideLoader(component);
	}
}
