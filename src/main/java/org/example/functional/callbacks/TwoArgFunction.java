/*
 * Callback contract combining two untyped Object arguments into one Object result.
 */
package org.example.functional.callbacks;

public interface TwoArgFunction {
	Object invoke(Object obj1, Object obj2);
}
