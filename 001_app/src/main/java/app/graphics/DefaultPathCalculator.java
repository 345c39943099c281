package app.graphics;

/**
 * The path calculator every context starts with.
 */
public class DefaultPathCalculator implements PathCalculator {
}
