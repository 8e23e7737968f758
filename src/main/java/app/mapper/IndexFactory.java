/*
 * Supplies a Mapper through the AppComponent's reverse amount-range method, with one component
 * call per get().
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class IndexFactory implements Factory {
	private final AppComponent component;

	public IndexFactory(AppComponent component) {
		this.component = component;
	}

	public static IndexFactory create(AppComponent component) {
		return new IndexFactory(component);
	}

	/**
	 * A null from createAmountRangeReverseMapper stops here with a NullPointerException instead of
	 * being handed to a dependent.
	 */
	public static Mapper provideIndex(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createAmountRangeReverseMapper());
	}

	@Override
	public Mapper get() {
		return provideIndex(component);
	}
}
