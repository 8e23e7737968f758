/*
 * Abstract section giving a title plus untyped item and row lists.
 */
package app.kpi2;

import java.util.List;

public abstract class Section{
   public abstract List getItems();

   public abstract String getTitle();

   public abstract List getRows();
}
