/*
 * Stand-in for Butter Knife's Unbinder: what a binding returns.
 */
package butterknife;

public interface Unbinder {
}
