/*
 * Checked exception thrown when a FunctionRegistry lookup finds no function for a name.
 */
package com.pelranor.tianlang.frame.fragment;

public class NoFunctionException extends Exception {

    public NoFunctionException(String message) {
        super(message);
    }
}
