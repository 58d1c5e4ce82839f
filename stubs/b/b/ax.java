// Stand-in for the outside library's routing strategy handler type; nothing here calls a member of it.
package b.b;

public interface ax {
}
