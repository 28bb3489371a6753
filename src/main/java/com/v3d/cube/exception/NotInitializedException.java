/*
 * Checked exception with no members; callers must declare or catch it.
 */
package com.v3d.cube.exception;

public class NotInitializedException extends Exception {
}
