/*
 * Abstract pairing of an integer id and a name, supplied by subclasses.
 */
package app.kpi2;

public abstract class NamedItem{
   public abstract int getId();

   public abstract String getName();
}
