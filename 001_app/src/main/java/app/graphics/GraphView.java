package app.graphics;

/**
 * The canvas that shows a diagram; painters and factories are bound to one.
 */
public class GraphView {
}
