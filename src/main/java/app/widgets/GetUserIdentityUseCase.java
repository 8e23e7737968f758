/*
 * Resolves an Identity for a string through a Kotlin Continuation.
 */
package app.widgets;

import kotlin.coroutines.Continuation;

public interface GetUserIdentityUseCase {
	
	Object execute(String str, Continuation<? super app.kpi2.Identity> $completion);
	
}
