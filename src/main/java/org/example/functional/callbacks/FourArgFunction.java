/*
 * Callback contract mapping four untyped Object arguments to one Object result.
 */
package org.example.functional.callbacks;

public interface FourArgFunction {
	Object invoke(Object obj1, Object obj2, Object obj3, Object obj4);
}
