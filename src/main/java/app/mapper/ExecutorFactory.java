/*
 * Shares one factory instance that makes a fresh ReleaseInfoMapper on each get(), with no
 * component involved.
 */
package app.mapper;

import dagger.internal.Factory;

public final class ExecutorFactory implements Factory {
	public static ExecutorFactory getInstance() {
		return SingletonHolder.getInstance();
	}

	public static ReleaseInfoMapper create() {
		return new ReleaseInfoMapper();
	}

	@Override
	public ReleaseInfoMapper get() {
		return create();
	}

	/**
	 * The holder class is initialised only on the first getInstance(), and JVM class
	 * initialisation makes INSTANCE a single object across threads.
	 */
	private static abstract class SingletonHolder {
		private static final ExecutorFactory INSTANCE = new ExecutorFactory();

		static ExecutorFactory getInstance() {
			return INSTANCE;
		}
	}
}
