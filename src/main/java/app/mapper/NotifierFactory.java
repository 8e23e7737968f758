package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

/**
 * Yields the component's R data mapper, asked for again on each get() and never stored.
 */
public final class NotifierFactory implements Factory {
	private final AppComponent component;

	public NotifierFactory(AppComponent component) {
		this.component = component;
	}

	public static NotifierFactory create(AppComponent component) {
		return new NotifierFactory(component);
	}

	public static Mapper provideNotifier(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createDataMapperR());
	}

	@Override
	public Mapper get() {
		return provideNotifier(component);
	}
}
