// Stand-in for the outside library's route layout handler type; nothing here calls a member of it.
package b.b;

public interface cQ {
}
