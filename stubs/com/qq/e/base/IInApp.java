/*
 * Stand-in for an outside ad SDK's marker interface, which activities hosting its ads implement. No members.
 */
package com.qq.e.base;

public interface IInApp {
}
