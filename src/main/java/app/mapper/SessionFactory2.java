/*
 * Provides a Mapper from the AppComponent's average-spend domain method on each request.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class SessionFactory2 implements Factory {
	private final AppComponent component;

	public SessionFactory2(AppComponent component) {
		this.component = component;
	}

	public static SessionFactory2 create(AppComponent component) {
		return new SessionFactory2(component);
	}

	/**
	 * Static form of the provision; Dagger's check throws NullPointerException when the component
	 * yields null.
	 */
	public static Mapper provideSession(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createAvgSpendDomainMapper());
	}

	@Override
	public Mapper get() {
		return provideSession(component);
	}
}
