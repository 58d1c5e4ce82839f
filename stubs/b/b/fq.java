// Stand-in for the outside library's route generator handler type; nothing here calls a member of it.
package b.b;

public interface fq {
}
