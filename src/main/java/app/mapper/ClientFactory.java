/*
 * Supplies a DayPairToDtoMapper by delegating to the AppComponent's int-domain-to-DTO method and
 * checking that the result is not null.
 */
package app.mapper;

import data.mapper.DayPairToDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ClientFactory implements Factory {
	private final AppComponent component;

	public ClientFactory(AppComponent component) {
		this.component = component;
	}

	public static ClientFactory create(AppComponent component) {
		return new ClientFactory(component);
	}

	public static DayPairToDtoMapper provideClient(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createIntDomainToDtoMapper());
	}

	/**
	 * Holds no cached value, so each get() goes back to the component; any reuse of one instance
	 * depends on the component's own method.
	 */
	@Override
	public DayPairToDtoMapper get() {
		return provideClient(component);
	}
}
