/*
 * Abstract page description giving title, subtitle, description, key and an untyped item list.
 */
package app.kpi2;

import java.util.List;

public abstract class PageInfo{
   public abstract String getTitle();

   public abstract List getItems();

   public abstract String getKey();

   public abstract String getSubtitle();

   public abstract String getDescription();
}
