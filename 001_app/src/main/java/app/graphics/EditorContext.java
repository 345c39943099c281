package app.graphics;

/**
 * A named set of editor components.
 */
final class EditorContext {

	final String name;

	PathRenderer pathRenderer;
	NodeRenderer nodeRenderer;
	EdgeRenderer edgeRenderer;
	LabelRenderer labelRenderer;
	PathRouter pathRouter;
	PathCalculator pathCalculator;
	NodeMover nodeMover;
	EdgeMover edgeMover;
	LabelHandler labelHandler;
	ShapeHandler shapeHandler;
	BendHandler bendHandler;
	ConnectorHandler connectorHandler;
	GridSnapper gridSnapper;
	HitTester hitTester;
	Highlighter highlighter;
	Resizer resizer;

	EditorContext(String name) {
		this.name = name;
	}

}
