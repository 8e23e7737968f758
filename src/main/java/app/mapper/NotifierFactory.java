/*
 * Supplies a Mapper by calling createPayoutMapper on a held MapperFactory rather than on an
 * AppComponent.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;


public final class NotifierFactory implements Factory {
	private final MapperFactory component;

	public NotifierFactory(MapperFactory component) {
		this.component = component;
	}

	public static NotifierFactory create(MapperFactory component) {
		return new NotifierFactory(component);
	}

	/**
	 * A null payout mapper triggers NullPointerException from Preconditions instead of being
	 * returned.
	 */
	public static Mapper provideNotifier(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createPayoutMapper());
	}

	@Override
	public Mapper get() {
		return provideNotifier(component);
	}
}
