package app.layout;

/**
 * Something a layout can place by its coordinates.
 */
public interface Positionable {

	void setX(double x);

	void setY(double y);

}
