package app.graphics;

/**
 * Where a new node should go.
 */
public class PlacementHint {
}
