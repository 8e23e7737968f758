/*
 * Supplies a DayPairToDtoMapper through the component's double-wrap-to-string method, with a null
 * check on the result.
 */
package app.mapper;

import data.mapper.DayPairToDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ResolverFactory implements Factory {
	private final AppComponent component;

	public ResolverFactory(AppComponent component) {
		this.component = component;
	}

	public static ResolverFactory create(AppComponent component) {
		return new ResolverFactory(component);
	}

	/**
	 * Any null from createDoubleWrapToStringMapper becomes a NullPointerException here.
	 */
	public static DayPairToDtoMapper provideResolver(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createDoubleWrapToStringMapper());
	}

	/**
	 * Repeated get() calls each reach the component; this class stores nothing beyond the
	 * component.
	 */
	@Override
	public DayPairToDtoMapper get() {
		return provideResolver(component);
	}
}
