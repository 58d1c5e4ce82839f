package app.layout;

/**
 * Keys of DataMaps about the ends of edges.
 */
public interface NodeKeys {

    /**
     * An edge's ports, as an EdgeLayout[].
     */
    String PORT_LIST = "NodeKeys.PORT_LIST";
}
