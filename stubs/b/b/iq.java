// Stand-in for the outside library's bend handler handler type; nothing here calls a member of it.
package b.b;

public interface iq {
}
