package app.widgets;

import java.util.List;

public interface GetUsersListUseCase {
	
	/**
	 * This is a raw List, so callers must cast the elements themselves.
	 */
	List execute();
	
}
