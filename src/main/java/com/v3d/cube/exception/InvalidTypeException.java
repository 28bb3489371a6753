/*
 * Unchecked exception with no fields or message of its own.
 */
package com.v3d.cube.exception;

public class InvalidTypeException extends RuntimeException {
}
