package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Converter from MapperFactory.createWidgetDtoMapper, asked for again on each get() and never stored.
 */
public final class ConverterFactory implements Factory {
	private final MapperFactory component;

	public ConverterFactory(MapperFactory component) {
		this.component = component;
	}

	public static ConverterFactory create(MapperFactory component) {
		return new ConverterFactory(component);
	}

	public static Converter provideConverter(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createWidgetDtoMapper());
	}

	@Override
	public Converter get() {
		return provideConverter(component);
	}
}
