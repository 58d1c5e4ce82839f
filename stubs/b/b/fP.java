// Stand-in for the outside library's router handler type; nothing here calls a member of it.
package b.b;

public interface fP {
}
