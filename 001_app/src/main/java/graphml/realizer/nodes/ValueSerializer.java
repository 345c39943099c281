package graphml.realizer.nodes;

/**
 * Registered by the GraphML handler; the value holds an optional delegate.
 */
public class ValueSerializer {

    private final Object delegate;

    public ValueSerializer(Object delegate) {
        this.delegate = delegate;
    }
}
