/*
 * Supplies a Converter, not a Mapper, obtained from the AppComponent's widget DTO method and
 * checked to be non-null.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ConverterFactory implements Factory {
	private final AppComponent component;

	public ConverterFactory(AppComponent component) {
		this.component = component;
	}

	public static ConverterFactory create(AppComponent component) {
		return new ConverterFactory(component);
	}

	public static Converter provideConverter(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createWidgetDtoMapper());
	}

	/**
	 * Every call reaches the component again; this factory keeps only the component reference.
	 */
	@Override
	public Converter get() {
		return provideConverter(component);
	}
}
