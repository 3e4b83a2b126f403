/*
 * Non-instantiable holder class, because the private constructor blocks creating instances.
 */
package app.config;

public final class Constants {
   private Constants() {}
}
