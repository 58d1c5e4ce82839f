// Stand-in for the outside library's edge adjuster handler type; nothing here calls a member of it.
package b.b;

public interface i1 {
}
