/*
 * Stand-in for the support library's Fragment under its full name: the same fragment as x.
 */
package android.support.v4.app;

public class Fragment extends x {
}
