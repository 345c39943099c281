/*
 * Paints the items of an ItemListView and computes their combined bounds. Both paint and getBounds
 * build the same offset from the view's location plus its x and y offsets. Each then asks every
 * item for a drawable placed at that point. Nothing is drawn or measured when the item list is
 * null or hidden.
 */
package app.graphics;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import L.geom.Point;
import L.geom.Rectangles;

class ItemListPainter implements Drawable {

    private final ItemListView owner;

	ItemListPainter( ItemListView owner ) {
		this.owner = owner;
	}

	public void paint(Graphics2D gfx) {
	    // When EdgeStyle.stopAfterFirst is set, only the first item is painted.
	    boolean atest = EdgeStyle.stopAfterFirst;
		gfx.setColor( ItemListView.getColor( owner ) );
		if( ItemListView.getItems( owner ) != null && ItemListView.isItemsVisible( owner ) ) {
			Point offset = new Point(
					ItemListView.getLocation( owner ).x + ItemListView.getOffsetX( owner ),
					ItemListView.getLocation( owner ).y + ItemListView.getOffsetY( owner ) );
			for( int i = 0; i < ItemListView.getItems( owner ).size(); ++i ) {
				((ListItem)ItemListView.getItems( owner ).get( i ))
					.createDrawable( owner, offset )
					.paint( gfx );
                if( atest ) break;
			}//for
		}//if
	}//paint

	public Rectangle getBounds() {
        boolean atest = EdgeStyle.stopAfterFirst;
		// Width and height of -1 are returned unchanged when there are no items or they are
		// hidden; otherwise each item's bounds are unioned into this rectangle.
		Rectangle bounds = new Rectangle( 0, 0, -1, -1 );
		if( ItemListView.getItems( owner ) != null && ItemListView.isItemsVisible( owner ) ) {
			Point offset = new Point(
					ItemListView.getLocation( owner ).x + ItemListView.getOffsetX( owner ),
					ItemListView.getLocation( owner ).y + ItemListView.getOffsetY( owner ) );
			for( int i = 0; i < ItemListView.getItems( owner ).size(); ++i ) {
				Rectangle each_bounds = 
					((ListItem)ItemListView.getItems( owner ).get( i ))
						.createDrawable( owner, offset )
						.getBounds();
                // With the flag set, the first item's bounds are returned directly, without any
                // union.
                if(atest)
                    return each_bounds;
				Rectangles.union( 
					each_bounds,
					bounds,
					bounds );
                if( atest ) break;
			}//for
		}//if
		return bounds;
	}//getBounds

}
