/*
 * Empty abstract class; it declares no members or bindings.
 */
package app.di4;

public abstract class NetworkModule {}
