package app.data;

import request.GoalRequest;
import app.kpi2.Identity;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Observable;
import kotlin.coroutines.Continuation;

/**
 * observeSettings and updateNotificationSettings do not suspend. loadSettings and saveSettings do.
 */
public interface SettingsRepository {

  Observable observeSettings(boolean force);
  Object loadSettings(Identity input, Continuation cont);
  Completable observeNotificationSettings(GoalRequest input, boolean force);
  Object saveSettings(Identity input, Continuation cont);
}
