/*
 * Callback contract that maps one untyped Object argument to an Object result.
 */
package org.example.functional.callbacks;

public interface OneArgFunction {
	Object invoke(Object obj1);
}
