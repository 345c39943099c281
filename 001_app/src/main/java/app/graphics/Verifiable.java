/*
 * Declares a single no-argument verify method that returns a boolean.
 */
package app.graphics;

interface Verifiable {

	boolean verify();

}
