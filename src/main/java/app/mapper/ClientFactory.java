package app.mapper;

import data.mapper.DayPairToDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the DayPairToDtoMapper from MapperFactory.createIntDomainToDtoMapper, created again on each get().
 */
public final class ClientFactory implements Factory {
	private final MapperFactory component;

	public ClientFactory(MapperFactory component) {
		this.component = component;
	}

	public static ClientFactory create(MapperFactory component) {
		return new ClientFactory(component);
	}

	/**
	 * Takes no other inputs, and the result goes through Preconditions.f.
	 */
	public static DayPairToDtoMapper provideClient(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createIntDomainToDtoMapper());
	}

	@Override
	public DayPairToDtoMapper get() {
		return provideClient(component);
	}
}
