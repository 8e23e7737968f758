package app.widgets;

import app.kpi2.UserInput;
import java.util.List;

public interface GetUsersListUseCase {
	
	/**
	 * Every stored user's profile.
	 */
	List<UserInput> execute();
	
}
