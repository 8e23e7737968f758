/*
 * Implementers hand back an Android RemoteViews through a single createRemoteViews method.
 */
package app.widget2;

import android.widget.RemoteViews;

public interface RemoteViewsHolder {

    RemoteViews createRemoteViews();

}
