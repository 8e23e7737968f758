package app.data;

import app.kpi2.Identity;
import io.reactivex.rxjava3.core.Observable;
import kotlin.coroutines.Continuation;

/**
 * The Identity methods follow Kotlin's suspend convention. The other methods return streams.
 */
public interface ReviewRepository {

  Observable observeReviews();
  Object editReview(Identity input, Continuation cont);
  Object postReview(Identity input, Continuation cont);
  Object deleteReview(Identity input, Continuation cont);
  Observable observeReplies();
  Observable observeRatings();
}
