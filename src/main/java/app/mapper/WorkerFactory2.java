/*
 * Shares one factory that returns a new StringToDoubleMapper from every get() and create() call.
 */
package app.mapper;

import dagger.internal.Factory;

public final class WorkerFactory2 implements Factory {
	public static WorkerFactory2 getInstance() {
		return SingletonHolder.getInstance();
	}

	public static StringToDoubleMapper create() {
		return new StringToDoubleMapper();
	}

	@Override
	public StringToDoubleMapper get() {
		return create();
	}

	/**
	 * The holder class is initialised on the first getInstance(), and JVM class initialisation
	 * creates INSTANCE only once, even across threads.
	 */
	private static abstract class SingletonHolder {
		private static final WorkerFactory2 INSTANCE = new WorkerFactory2();

		static WorkerFactory2 getInstance() {
			return INSTANCE;
		}
	}
}
