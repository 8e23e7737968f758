/*
 * Dagger-style factory with one shared instance held in a lazy holder class. get and newInstance
 * still build a new PeriodsMapper on every call.
 */
package app.singleton;

import com.google.android.datatransport.runtime.dagger.internal.Factory;
import periods.PeriodsMapper;

public final class SharedFactory implements Factory<PeriodsMapper> {

	public static SharedFactory getInstance() {
		return SingletonHolder.getInstance();
	}

	public static PeriodsMapper newInstance() {
		return new PeriodsMapper();
	}

	@Override
	public PeriodsMapper get() {
		return newInstance();
	}

	private static abstract class SingletonHolder {
		private static final SharedFactory INSTANCE = new SharedFactory();

		static SharedFactory getInstance() {
			return INSTANCE;
		}
	}

}
