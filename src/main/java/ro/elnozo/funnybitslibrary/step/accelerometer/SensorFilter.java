/*
 * Static vector helpers over float arrays. cross and dot read only the first three elements and
 * need at least three. sum and norm take any length.
 */
package ro.elnozo.funnybitslibrary.step.accelerometer;

public class SensorFilter {

	private SensorFilter() {	
	}
	public static float sum(float[] array) {
		float retval = 0;
		for (int i = 0; i < array.length; i++) {
			retval += array[i];
		}
		return retval;
	}

	public static float[] cross(float[] arrayA, float[] arrayB) {
		float[] retArray = new float[3];
		retArray[0] = arrayA[1] * arrayB[2] - arrayA[2] * arrayB[1];
		retArray[1] = arrayA[2] * arrayB[0] - arrayA[0] * arrayB[2];
		retArray[2] = arrayA[0] * arrayB[1] - arrayA[1] * arrayB[0];
		return retArray;
	}

	public static float norm(float[] array) {
		float retval = 0;
		for (int i = 0; i < array.length; i++) {
			retval += array[i] * array[i];
		}
		// For example, {3, 4} gives sqrt(9 + 16) = 5.
		return (float) Math.sqrt(retval);
	}

	public static float[] normalize(float[] array) {
		float[] retArray = new float[array.length];
		// A zero vector has norm 0, so each entry becomes 0/0, which is NaN.
		float norm = norm(array);
		for (int i = 0; i < array.length; i++) {
			retArray[i] = array[i] / norm;
		}
		return retArray;
	}

	public static float dot(float[] a, float[] b) {
		return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
	}
}
