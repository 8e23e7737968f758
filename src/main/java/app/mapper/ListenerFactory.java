/*
 * Returns a Mapper made by the component's amount method, guarded against null by Dagger's
 * Preconditions.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ListenerFactory implements Factory {
	private final AppComponent component;

	public ListenerFactory(AppComponent component) {
		this.component = component;
	}

	public static ListenerFactory create(AppComponent component) {
		return new ListenerFactory(component);
	}

	public static Mapper provideListener(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createAmountMapper());
	}

	/**
	 * Delegates to the static provider every time; the only state kept is the component passed to
	 * the constructor.
	 */
	@Override
	public Mapper get() {
		return provideListener(component);
	}
}
