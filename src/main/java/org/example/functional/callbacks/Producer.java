/*
 * Callback contract yielding an Object result from nothing passed to it.
 */
package org.example.functional.callbacks;

/**
 * 인자를 사용하지 않는 콜백
 */
public interface Producer {
	Object produce();
}
