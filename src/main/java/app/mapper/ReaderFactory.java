package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createAvgSpendDataMapper, asked for again on each get() and never stored.
 */
public final class ReaderFactory implements Factory {
	private final MapperFactory component;

	public ReaderFactory(MapperFactory component) {
		this.component = component;
	}

	public static ReaderFactory create(MapperFactory component) {
		return new ReaderFactory(component);
	}

	public static Mapper provideReader(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createAvgSpendDataMapper());
	}

	@Override
	public Mapper get() {
		return provideReader(component);
	}
}
