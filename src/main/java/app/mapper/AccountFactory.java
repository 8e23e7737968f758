/*
 * Supplies a Mapper by asking the held AppComponent for its placeholder mapper on each request and
 * rejecting a null result.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class AccountFactory implements Factory {
	private final AppComponent component;

	public AccountFactory(AppComponent component) {
		this.component = component;
	}

	public static AccountFactory create(AppComponent component) {
		return new AccountFactory(component);
	}

	/**
	 * Fails with a NullPointerException from Dagger's Preconditions if the component returns null,
	 * so callers never receive null.
	 */
	public static Mapper provideAccount(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createPlaceholderMapper());
	}

	@Override
	public Mapper get() {
		return provideAccount(component);
	}
}
