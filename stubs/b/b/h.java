// Stand-in for the outside library's anchor handler type; nothing here calls a member of it.
package b.b;

public interface h {
}
