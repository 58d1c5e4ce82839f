// Stand-in for the outside library's port locator handler type; nothing here calls a member of it.
package b.b;

public interface fG {
}
