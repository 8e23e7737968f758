package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import wc.Factory;
import wc.Preconditions;

/**
 * Yields the component's dispatcher DayPairFromDtoMapper, asked for again on each get() and never
 * stored.
 */
public final class DispatcherFactory implements Factory {
	private final AppComponent component;

	public DispatcherFactory(AppComponent component) {
		this.component = component;
	}

	public static DispatcherFactory create(AppComponent component) {
		return new DispatcherFactory(component);
	}

	public static DayPairFromDtoMapper provideDispatcher(AppComponent component) {
		return Preconditions.f(component.createDispatcher());
	}

	@Override
	public DayPairFromDtoMapper get() {
		return provideDispatcher(component);
	}
}
