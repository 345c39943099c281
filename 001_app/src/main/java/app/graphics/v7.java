package app.graphics;

/**
 * The state kind that prepares a node when its configuration is applied.
 */
public interface v7 {

	void initialize(Node node);

}
