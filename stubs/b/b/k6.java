// Stand-in for the outside library's route simplifier handler type; nothing here calls a member of it.
package b.b;

public interface k6 {
}
