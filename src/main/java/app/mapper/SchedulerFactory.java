/*
 * Keeps one shared factory that builds a new ResponseAmountMapper on every get(), without any
 * component.
 */
package app.mapper;

import dagger.internal.Factory;

public final class SchedulerFactory implements Factory {
	public static SchedulerFactory getInstance() {
		return SingletonHolder.getInstance();
	}

	public static ResponseAmountMapper create() {
		return new ResponseAmountMapper();
	}

	@Override
	public ResponseAmountMapper get() {
		return create();
	}

	/**
	 * Initialised only on the first getInstance(); JVM class loading guarantees one INSTANCE even
	 * when the first calls run concurrently.
	 */
	private static abstract class SingletonHolder {
		private static final SchedulerFactory INSTANCE = new SchedulerFactory();

		static SchedulerFactory getInstance() {
			return INSTANCE;
		}
	}
}
