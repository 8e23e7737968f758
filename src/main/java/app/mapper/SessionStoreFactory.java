package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createRevenueDataMapper, asked for again on each get() and never stored
 * here.
 */
public final class SessionStoreFactory implements Factory {
	private final MapperFactory component;

	public SessionStoreFactory(MapperFactory component) {
		this.component = component;
	}

	public static SessionStoreFactory create(MapperFactory component) {
		return new SessionStoreFactory(component);
	}

	public static Mapper provideSessionStore(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createRevenueDataMapper());
	}

	@Override
	public Mapper get() {
		return provideSessionStore(component);
	}
}
