/*
 * Supplies a Mapper made by the component's revenue-data method, calling it anew for each get().
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class SessionStoreFactory implements Factory {
	private final AppComponent component;

	public SessionStoreFactory(AppComponent component) {
		this.component = component;
	}

	public static SessionStoreFactory create(AppComponent component) {
		return new SessionStoreFactory(component);
	}

	/**
	 * Returns the component's object unchanged when non-null; a null makes Preconditions throw
	 * NullPointerException.
	 */
	public static Mapper provideSessionStore(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createRevenueDataMapper());
	}

	@Override
	public Mapper get() {
		return provideSessionStore(component);
	}
}
