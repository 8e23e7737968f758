/*
 * Supplies a Mapper built by the component's widget method on each request.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class WriterFactory implements Factory {
	private final AppComponent component;

	public WriterFactory(AppComponent component) {
		this.component = component;
	}

	public static WriterFactory create(AppComponent component) {
		return new WriterFactory(component);
	}

	/**
	 * Static form of the provision; a null from createWidgetMapper throws NullPointerException via
	 * Preconditions.
	 */
	public static Mapper provideWriter(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createWidgetMapper());
	}

	@Override
	public Mapper get() {
		return provideWriter(component);
	}
}
