/*
 * Stand-in for Butter Knife's Finder under its full name: the same finder as butterknife.a.c.
 */
package butterknife.internal;

public class Finder extends butterknife.a.c {
}
