/*
 * Supplies a DayPairToDtoMapper built by the component's double-to-figure DTO method and checked
 * to be non-null.
 */
package app.mapper;

import data.mapper.DayPairToDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ScannerFactory implements Factory {
	private final AppComponent component;

	public ScannerFactory(AppComponent component) {
		this.component = component;
	}

	public static ScannerFactory create(AppComponent component) {
		return new ScannerFactory(component);
	}

	/**
	 * Callable without an instance; throws NullPointerException if the component gives back null.
	 */
	public static DayPairToDtoMapper provideScanner(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createDoubleToFigureDtoMapper());
	}

	/**
	 * Each call goes through to the component again.
	 */
	@Override
	public DayPairToDtoMapper get() {
		return provideScanner(component);
	}
}
