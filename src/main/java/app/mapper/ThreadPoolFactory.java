/*
 * Shares one factory instance that creates a new LocaleMapper on each get(), independent of any
 * component.
 */
package app.mapper;

import dagger.internal.Factory;

public final class ThreadPoolFactory implements Factory {
	public static ThreadPoolFactory getInstance() {
		return SingletonHolder.getInstance();
	}

	public static LocaleMapper create() {
		return new LocaleMapper();
	}

	@Override
	public LocaleMapper get() {
		return create();
	}

	/**
	 * Loaded lazily on the first getInstance(), and the JVM's class initialisation ensures a
	 * single INSTANCE.
	 */
	private static abstract class SingletonHolder {
		private static final ThreadPoolFactory INSTANCE = new ThreadPoolFactory();

		static ThreadPoolFactory getInstance() {
			return INSTANCE;
		}
	}
}
