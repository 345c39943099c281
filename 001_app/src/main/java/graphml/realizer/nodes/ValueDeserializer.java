package graphml.realizer.nodes;

/**
 * Registered by the GraphML handler; the value holds an optional delegate.
 */
public class ValueDeserializer {

    private final Object delegate;

    public ValueDeserializer(Object delegate) {
        this.delegate = delegate;
    }
}
