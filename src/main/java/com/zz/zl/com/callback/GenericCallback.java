/*
 * Generic interface with a type parameter T and no methods.
 */
package com.zz.zl.com.callback;

public interface GenericCallback<T> {
}
