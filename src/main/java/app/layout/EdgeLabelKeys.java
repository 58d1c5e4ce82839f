/*
 * Graph data lookups compare keys by equals, so equal strings find the same map.
 */
package app.layout;

/**
 * Keys of the DataMaps that give an edge's label on each side.
 */
public interface EdgeLabelKeys {
    String LEFT = "EdgeLabelKeys.LEFT";
    String RIGHT = "EdgeLabelKeys.RIGHT";
    String ABOVE = "EdgeLabelKeys.ABOVE";
    String BELOW = "EdgeLabelKeys.BELOW";
}
