/*
 * Contract: a plain draw, a draw guided by one argument, and a name.
 */
package e.odbo.data.generator;

public interface I_Generator<T> {
   T generator();
   T generator(T extra);
   String getName();
}
