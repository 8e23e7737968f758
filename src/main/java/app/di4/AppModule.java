/*
 * Empty abstract class with no members and no bindings declared.
 */
package app.di4;

public abstract class AppModule {}
