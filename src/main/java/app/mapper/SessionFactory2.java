package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createAvgSpendDomainMapper, asked for again on each get() and never stored.
 */
public final class SessionFactory2 implements Factory {
	private final MapperFactory component;

	public SessionFactory2(MapperFactory component) {
		this.component = component;
	}

	public static SessionFactory2 create(MapperFactory component) {
		return new SessionFactory2(component);
	}

	public static Mapper provideSession(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createAvgSpendDomainMapper());
	}

	@Override
	public Mapper get() {
		return provideSession(component);
	}
}
