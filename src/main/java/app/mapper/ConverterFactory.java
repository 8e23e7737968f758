package app.mapper;

import wc.Factory;
import wc.Preconditions;

/**
 * Yields the component's lower-o Converter, asked for again on each get() and never stored.
 */
public final class ConverterFactory implements Factory {
	private final AppComponent component;

	public ConverterFactory(AppComponent component) {
		this.component = component;
	}

	public static ConverterFactory create(AppComponent component) {
		return new ConverterFactory(component);
	}

	public static Converter provideConverter(AppComponent component) {
		return Preconditions.f(component.createDataMapperLowerO());
	}

	@Override
	public Converter get() {
		return provideConverter(component);
	}
}
