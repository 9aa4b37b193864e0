/*
 * Three-argument Object callback whose method is named apply, not invoke.
 */
package org.example.functional.callbacks;

public interface ThreeArgFunction {
	Object apply(Object arg1, Object arg2, Object arg3);
}
