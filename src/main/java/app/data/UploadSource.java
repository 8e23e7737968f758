/*
 * Declares an uploads stream and a suspending file upload keyed by Identity.
 */
package app.data;

import app.kpi2.Identity;
import io.reactivex.rxjava3.core.Observable;
import kotlin.coroutines.Continuation;

public interface UploadSource {

  Observable observeUploads();
  Object uploadFile(Identity input, Continuation cont);
}
