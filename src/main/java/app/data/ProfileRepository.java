/*
 * Declares profile access: streams without parameters for profile, preferences, followers, badges,
 * avatar and stats, a history stream bounded by two dates and a category, and suspending load,
 * upload, reset, delete and save calls keyed by Identity.
 */
package app.data;

import app.kpi2.Identity;
import io.reactivex.rxjava3.core.Observable;
import java.util.Date;
import kotlin.coroutines.Continuation;

public interface ProfileRepository {

  Observable observeProfile();
  Object loadProfile(Identity input, Continuation cont);
  Object uploadAvatar(Identity input, Continuation cont);
  Object resetProfile(Identity input, Continuation cont);
  Object deleteProfile(Identity input, Continuation cont);
  Observable observePreferences();
  Observable observeFollowers();
  Observable observeHistory(Date from, Date to, String category);
  Observable observeBadges();
  Observable observeAvatar();
  Observable observeStats();
  Object saveProfile(Identity input, Continuation cont);
}
