package app.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

import app.reflect.Edge;
import app.reflect.Graph;
import app.reflect.Node;

class EditingTest {

	@Test
	void moveCommandSwapsNodeViewsBackAndForth() {
		DiagramGraph graph = new DiagramGraph();
		Node n = graph.createNode();
		NodeView from = new NodeView(n, 0, 0, 10, 10);
		NodeView to = new NodeView(n, 100, 0, 10, 10);
		graph.setNodeView(n, from);
		MoveCommand cmd = new MoveCommand(to, from, false);
		cmd.undo();
		assertSame(to, graph.getNodeView(n));
		cmd.redo();
		assertSame(from, graph.getNodeView(n));

		new MoveCommand(to, from, true).undo();
		assertEquals(0, to.getX());
	}

	@Test
	void edgeCommandsRemoveAndRestoreTheSameEdge() {
		Graph graph = new Graph();
		Edge e = graph.createEdge(graph.createNode(), graph.createNode());
		EdgeInsertCommand insert = new EdgeInsertCommand(graph, e);
		insert.undo();
		assertFalse(graph.contains(e));
		insert.redo();
		assertTrue(graph.contains(e));

		EdgeToggleCommand toggle = new EdgeToggleCommand(graph, e);
		toggle.undo();
		assertFalse(graph.contains(e));
		toggle.redo();
		assertTrue(graph.contains(e));
	}

	private static KeyEvent key(JTextArea area, int code, int modifiers) {
		return new KeyEvent(area, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED);
	}

	@Test
	void keyHandlerCommitsOrCancelsByMode() {
		JTextArea area = new JTextArea("ab");
		InlineTextEditor single = new InlineTextEditor();
		EditorKeyHandler singleKeys = new EditorKeyHandler(single, true, area);
		area.setCaretPosition(2);
		singleKeys.keyPressed(key(area, KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK));
		assertEquals("ab\n", area.getText());
		assertTrue(single.isEditing());
		singleKeys.keyPressed(key(area, KeyEvent.VK_ENTER, 0));
		assertFalse(single.isEditing());
		assertTrue(single.isCommitted());

		InlineTextEditor multi = new InlineTextEditor();
		EditorKeyHandler multiKeys = new EditorKeyHandler(multi, false, area);
		multiKeys.keyPressed(key(area, KeyEvent.VK_ENTER, 0));
		assertTrue(multi.isEditing());
		multiKeys.keyPressed(key(area, KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK));
		assertTrue(multi.isCommitted());

		InlineTextEditor cancelled = new InlineTextEditor();
		new EditorKeyHandler(cancelled, true, area).keyPressed(key(area, KeyEvent.VK_ESCAPE, 0));
		assertFalse(cancelled.isEditing());
		assertFalse(cancelled.isCommitted());
	}

	@Test
	void focusDropAndItemHandlersDispatch() throws Exception {
		JLabel label = new JLabel();
		FocusTracker tracker = new FocusTracker();
		new FocusOwnerListener(tracker, new DefaultKeyboardFocusManager() {
			public Component getPermanentFocusOwner() {
				return label;
			}
		}).propertyChange(null);
		assertSame(label, tracker.getFocusOwner());

		Constructor<TransferDropHandler> c = TransferDropHandler.class.getDeclaredConstructor(TransferTarget.class);
		c.setAccessible(true);
		TransferDropHandler drop = c.newInstance(new TransferTarget());
		NodeKind kind = new NodeKind();
		Transferable t = new Transferable() {
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] {TransferTarget.getSupportedFlavor()};
			}

			public boolean isDataFlavorSupported(DataFlavor f) {
				return TransferTarget.getSupportedFlavor().equals(f);
			}

			public Object getTransferData(DataFlavor f) {
				return kind;
			}
		};
		assertSame(kind, drop.getImportedData(t));
		assertNull(drop.getImportedData(new StringSelection("x")));
		assertFalse(drop.acceptsDrag(null));

		List<String> calls = new ArrayList<>();
		NodeView item = new NodeView(null, 0, 0, 1, 1);
		ItemAction action = new ItemAction(new ItemEditor(new ItemHandler() {
			public void insertItem(NodeView v) {
				calls.add("insert " + (v == item));
			}

			public void removeItem(NodeView v) {
				calls.add("remove " + (v == item));
			}
		}), item);
		action.insertItem();
		action.removeItem();
		assertEquals(List.of("insert true", "remove true"), calls);
	}

}
