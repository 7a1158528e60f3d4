/*
 * Declares a public class whose only constructor takes no arguments and does nothing.
 */
package com.galledor.duplicateremoverplus;

public class EmptyPlaceholder2 {
    public EmptyPlaceholder2(){
        
    }
}
