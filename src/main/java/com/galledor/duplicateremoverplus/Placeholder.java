/*
 * Declares an empty final class with no fields or methods.
 */
package com.galledor.duplicateremoverplus;

public final class Placeholder {
}
