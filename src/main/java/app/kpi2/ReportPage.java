/*
 * Abstract report page exposing untyped lists of sections and filters.
 */
package app.kpi2;

import java.util.List;

public abstract class ReportPage{
   public abstract List getSections();

   public abstract List getFilters();
}
