package app.graphics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Constructor;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import L.geom.Point;
import app.geom.Position;

class PaintersTest {

	private static final int WHITE = Color.WHITE.getRGB();
	private static final int BLACK = Color.BLACK.getRGB();

	private final BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_ARGB);

	private Graphics2D canvas() {
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 120, 120);
		g.setColor(Color.BLACK);
		return g;
	}

	private static <T> T create(Class<T> cls) throws Exception {
		Constructor<T> c = cls.getDeclaredConstructor();
		c.setAccessible(true);
		return c.newInstance();
	}

	@Test
	void guideLinesReachTenPastTheirRange() {
		Graphics2D g = canvas();
		new ArrowLine((byte)1, new Position(50, 40), 20, 60).paint(g);
		assertEquals(BLACK, img.getRGB(50, 11));
		assertEquals(BLACK, img.getRGB(50, 69));
		assertEquals(WHITE, img.getRGB(50, 75));
		new ArrowLine((byte)0, new Position(40, 100), 20, 60).paint(g);
		assertEquals(BLACK, img.getRGB(11, 100));
		assertEquals(WHITE, img.getRGB(75, 100));

		Graphics2D g2 = canvas();
		MouseGuidePainter guide = new MouseGuidePainter(new GuideMode(new Point(30, 50)), new Point(80, 60));
		guide.paint(g2);
		assertEquals(BLACK, img.getRGB(30, 2));
		assertEquals(BLACK, img.getRGB(30, 115));
		assertEquals(WHITE, img.getRGB(60, 2));
		assertEquals(new Rectangle(20, -20, 20, 150), guide.getBounds());
	}

	@Test
	void itemListPaintsEveryItemAtLocationPlusOffset() {
		ItemListView view = new ItemListView(Color.RED,
			Arrays.asList(new ListItem(0, 0, 10, 10), new ListItem(20, 0, 10, 10)), true, new Point(10, 10), 5, 5);
		ItemListPainter painter = new ItemListPainter(view);
		painter.paint(canvas());
		assertEquals(Color.RED.getRGB(), img.getRGB(20, 20));
		assertEquals(Color.RED.getRGB(), img.getRGB(40, 20));
		assertEquals(WHITE, img.getRGB(30, 20));
		assertEquals(new Rectangle(15, 15, 30, 10), painter.getBounds());
	}

	@Test
	void resizeHandleDrawsArrowAtOverlapMidpoint() {
		Rectangle2D rect = new Rectangle2D.Double(20, 60, 200, 10);
		RectPainter up = new RectPainter(
			new ResizeHandle((byte)0, (byte)1, new Position(10, 50), 0, 100, null, 0, 20), rect);
		up.paint(canvas());
		assertEquals(BLACK, img.getRGB(60, 40));
		assertEquals(BLACK, img.getRGB(30, 30));
		assertEquals(WHITE, img.getRGB(80, 40));
		assertEquals(new Rectangle(-10, 30, 250, 60), up.getBounds());

		new RectPainter(new ResizeHandle((byte)0, (byte)3, new Position(10, 50), 0, 100, null, 0, 20), rect)
			.paint(canvas());
		assertEquals(WHITE, img.getRGB(60, 40));
	}

	@Test
	void selectionBoxIsTranslucentAndRestoresColor() throws Exception {
		SelectionBox box = create(SelectionBox.class);
		box.setRect(10, 10, 20, 20);
		Graphics2D g = canvas();
		box.paint(g);
		int px = img.getRGB(15, 15);
		assertNotEquals(WHITE, px);
		assertNotEquals(new Color(100, 100, 100).getRGB(), px);
		assertEquals(WHITE, img.getRGB(35, 35));
		assertEquals(Color.BLACK, g.getColor());

		create(DesktopAntialiasingHandler.class).apply(new GraphView(), g);
		assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, g.getRenderingHint(RenderingHints.KEY_ANTIALIASING));
	}

}
