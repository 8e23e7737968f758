/*
 * Declares a suspending receipt load keyed by a Region.
 */
package app.data;

import region.Region;
import kotlin.coroutines.Continuation;

public interface ReceiptRepository {

  Object loadReceipt(Region input, Continuation cont);
}
