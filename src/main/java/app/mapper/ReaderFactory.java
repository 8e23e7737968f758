/*
 * Supplies a Mapper built by the AppComponent's average-spend data method.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ReaderFactory implements Factory {
	private final AppComponent component;

	public ReaderFactory(AppComponent component) {
		this.component = component;
	}

	public static ReaderFactory create(AppComponent component) {
		return new ReaderFactory(component);
	}

	/**
	 * Needs no factory instance; throws NullPointerException when the component returns null, and
	 * otherwise returns the component's object as is.
	 */
	public static Mapper provideReader(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createAvgSpendDataMapper());
	}

	@Override
	public Mapper get() {
		return provideReader(component);
	}
}
