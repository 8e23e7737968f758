package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createCurrencyToStringMapper, asked for again on each get() and never stored.
 */
public final class ClockFactory implements Factory {
	private final MapperFactory component;

	public ClockFactory(MapperFactory component) {
		this.component = component;
	}

	public static ClockFactory create(MapperFactory component) {
		return new ClockFactory(component);
	}

	public static Mapper provideClock(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createCurrencyToStringMapper());
	}

	@Override
	public Mapper get() {
		return provideClock(component);
	}
}
