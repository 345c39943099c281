/*
 * Keeps named editor contexts, each a bundle of rendering and editing components keyed by their
 * interface class. loadContext builds a context from a class-to-instance map, such as one started
 * by createComponentMap, and stores it under its name. getComponent reads a single component back,
 * and attachContext installs a stored context on an editor. A separate default context, holding
 * only a bend handler and a path calculator, lives outside the map.
 */
package app.graphics;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class SessionRegistry {

	/**
	 * Maps a context name to its EditorContext; loading a name that already exists replaces the
	 * earlier context.
	 */
	Map contexts;

	/**
	 * Read-only live view of the map's keys, so it reflects later loads and removals.
	 */
	Set contextNames;

	private final EditorContext defaultContext;

	/**
	 * Returns a fresh map holding the two required components, which callers can extend before
	 * passing it to loadContext.
	 */
	public Map createComponentMap() {
		Map lmap = new HashMap();
		lmap.put(BendHandler.class,
				new DefaultBendHandler());
		lmap.put(PathCalculator.class,
				new DefaultPathCalculator());
		return lmap;
	}

	/**
	 * Missing keys leave the matching field null. Only the path calculator and bend handler are
	 * required, and both are checked before the context is stored, so a failing load leaves the
	 * map unchanged.
	 */
	public void loadContext(String name, Map components) {
		EditorContext context = new EditorContext(name);
		context.pathRenderer = (PathRenderer)components.get(PathRenderer.class);
		context.nodeRenderer = (NodeRenderer)components.get(NodeRenderer.class);
		context.edgeRenderer = (EdgeRenderer)components.get(EdgeRenderer.class);
		context.labelRenderer = (LabelRenderer)components.get(LabelRenderer.class);
		context.pathRouter = (PathRouter)components.get(PathRouter.class);
		context.pathCalculator = (PathCalculator)components.get(PathCalculator.class);
		context.nodeMover = (NodeMover)components.get(NodeMover.class);
		context.edgeMover = (EdgeMover)components.get(EdgeMover.class);
		context.labelHandler = (LabelHandler)components.get(LabelHandler.class);
		context.shapeHandler = (ShapeHandler)components.get(ShapeHandler.class);
		context.bendHandler = (BendHandler)components.get(BendHandler.class);
		context.connectorHandler = (ConnectorHandler)components.get(ConnectorHandler.class);
		context.gridSnapper = (GridSnapper)components.get(GridSnapper.class);
		context.hitTester = (HitTester)components.get(HitTester.class);
		context.highlighter = (Highlighter)components.get(Highlighter.class);
		context.resizer = (Resizer)components.get(Resizer.class);
		if(context.pathCalculator == null) {
			throw new IllegalArgumentException("Need PathCalculator instance!");
		}
		if(context.bendHandler == null) {
			throw new IllegalArgumentException("Need BendHandler instance!");
		}
		contexts.put(name, context);
	}

	/**
	 * Returns null for an unknown context, for a class outside the sixteen component types, or for
	 * a component the context lacks. Matching uses exact class identity, so passing a subtype
	 * returns null.
	 */
	public Object getComponent(String contextName, Class component) {
		EditorContext context = (EditorContext)contexts.get(contextName);
		if(context == null) {
			return null;
		} else {
			if(component == PathRenderer.class) {
				return context.pathRenderer;
			}
			if(component == NodeRenderer.class) {
				return context.nodeRenderer;
			}
			if(component == EdgeRenderer.class) {
				return context.edgeRenderer;
			}
			if(component == LabelRenderer.class) {
				return context.labelRenderer;
			}
			if(component == PathRouter.class) {
				return context.pathRouter;
			}
			if(component == PathCalculator.class) {
				return context.pathCalculator;
			}
			if(component == NodeMover.class) {
				return context.nodeMover;
			}
			if(component == EdgeMover.class) {
				return context.edgeMover;
			}
			if(component == LabelHandler.class) {
				return context.labelHandler;
			}
			if(component == ShapeHandler.class) {
				return context.shapeHandler;
			}
			if(component == BendHandler.class) {
				return context.bendHandler;
			}
			if(component == ConnectorHandler.class) {
				return context.connectorHandler;
			}
			if(component == GridSnapper.class) {
				return context.gridSnapper;
			}
			if(component == HitTester.class) {
				return context.hitTester;
			}
			if(component == Highlighter.class) {
				return context.highlighter;
			}
			if(component == Resizer.class) {
				return context.resizer;
			}
			return null;
		}
	}

	EditorContext getDefaultContext() {
		return defaultContext;
	}

	// Switches the editor to the named context; an unknown name is rejected.
	public void attachContext(ClassLookup editor, String name) {
		EditorContext context = (EditorContext)contexts.get(name);
		if(context == null) {
			throw new IllegalArgumentException();
		}
		// Reattaching the context that is already set does nothing. Otherwise the new context's
		// hit tester, if present, is attached before the editor refreshes.
		if(ClassLookup.getContext(editor) != context) {
			ClassLookup.setContext(editor, context);
			if(ClassLookup.getContext(editor).hitTester != null) {
				ClassLookup.getContext(editor).hitTester.attach(editor);
			}
			editor.refresh();
			if(NodeView.flowFlag) {
				throw new IllegalArgumentException();
			}
		}
	}

	public Set getContextNames() {
		return contextNames;
	}

	/**
	 * The default context is built here and never placed in contexts, so it never appears in
	 * getContextNames and cannot be removed.
	 */
	private SessionRegistry() {
		defaultContext = new EditorContext("DEFAULT");
		defaultContext.bendHandler = new DefaultBendHandler();
		defaultContext.pathCalculator = new DefaultPathCalculator();
		contexts = new HashMap();
		contextNames = Collections.unmodifiableSet(contexts.keySet());
	}

	public void removeContext(String contextName) {
		contexts.remove(contextName);
	}

}
