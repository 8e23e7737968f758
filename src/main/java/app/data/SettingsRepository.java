package app.data;

import app.goal.GoalRequest;
import app.kpi2.Identity;
import app.stream.ApiVoidCall;
import app.stream.Observable;
import kotlin.coroutines.Continuation;

/**
 * observeSettings and updateNotificationSettings do not suspend. loadSettings and saveSettings do.
 */
public interface SettingsRepository {

  Observable observeSettings(boolean force);
  Object loadSettings(Identity input, Continuation cont);
  ApiVoidCall updateNotificationSettings(GoalRequest input, boolean force);
  Object saveSettings(Identity input, Continuation cont);
}
