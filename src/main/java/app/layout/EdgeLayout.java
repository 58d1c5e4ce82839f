package app.layout;

import app.base.Task;

/**
 * The points of an edge's route, or of one of its ports.
 */
public record EdgeLayout(Task edge, LinePoints points) {
}
