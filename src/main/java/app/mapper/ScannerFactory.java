package app.mapper;

import data.mapper.DayPairToDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the DayPairToDtoMapper from MapperFactory.createDoubleToFigureDtoMapper, asked for again on each get() and never
 * stored.
 */
public final class ScannerFactory implements Factory {
	private final MapperFactory component;

	public ScannerFactory(MapperFactory component) {
		this.component = component;
	}

	public static ScannerFactory create(MapperFactory component) {
		return new ScannerFactory(component);
	}

	public static DayPairToDtoMapper provideScanner(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createDoubleToFigureDtoMapper());
	}

	@Override
	public DayPairToDtoMapper get() {
		return provideScanner(component);
	}
}
