/*
 * Stateless singleton. The private constructor makes instance the only object.
 */
package app.kpi2;

public final class Defaults {
   public static final Defaults instance = new Defaults();

   private Defaults() {
   }
}
