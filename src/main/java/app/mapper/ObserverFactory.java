/*
 * Yields a Mapper from the component's sales-list method and checks that it is not null before
 * returning it.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ObserverFactory implements Factory {
	private final AppComponent component;

	public ObserverFactory(AppComponent component) {
		this.component = component;
	}

	public static ObserverFactory create(AppComponent component) {
		return new ObserverFactory(component);
	}

	public static Mapper provideObserver(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createSalesListMapper());
	}

	/**
	 * No instance is kept between calls; each get() asks the component again.
	 */
	@Override
	public Mapper get() {
		return provideObserver(component);
	}
}
