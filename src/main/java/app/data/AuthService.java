/*
 * Declares suspending authentication calls. From Java each one takes a Continuation last and
 * returns either its result or a marker that it suspended. verifyAccount takes four strings;
 * linkProvider takes a NewUser.
 */
package app.data;

import app.kpi2.NewUser;
import kotlin.coroutines.Continuation;

public interface AuthService {

  Object login(String input, Continuation cont);
  Object register(String input, Continuation cont);
  Object resetPassword(String input, String arg, Continuation cont);
  Object changePassword(String input, String arg, Continuation cont);
  Object verifyAccount(String input, String arg, String arg2, String arg3, Continuation cont);
  Object linkProvider(NewUser input, String arg, String arg2, Continuation cont);
}
