package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createRevenueRecordMapper, asked for again on each get() and never stored.
 */
public final class TimerFactory implements Factory {
	private final MapperFactory component;

	public TimerFactory(MapperFactory component) {
		this.component = component;
	}

	public static TimerFactory create(MapperFactory component) {
		return new TimerFactory(component);
	}

	public static Mapper provideTimer(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createRevenueRecordMapper());
	}

	@Override
	public Mapper get() {
		return provideTimer(component);
	}
}
