/*
 * Declares an empty package-private class with no members.
 */
package com.galledor.duplicateremoverplus;

class EmptyPlaceholder {
}
