/*
 * An immutable pair of a timestamp and a sequence number; equals and hashCode both use the two
 * fields, so equal points hash alike.
 */
package com.dynatrace.android.lifecycle;

public class MeasurementPoint {

	private final int sequenceNumber;
	private final long timestamp;

	public MeasurementPoint(long timestamp, int sequenceNumber) {
		this.timestamp = timestamp;
		this.sequenceNumber = sequenceNumber;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		MeasurementPoint that = (MeasurementPoint) o;

		if (sequenceNumber != that.sequenceNumber) {
			return false;
		}
		if (timestamp != that.timestamp) {
			return false;
		}

		return true;
	}

	public int getSequenceNumber() {
		return sequenceNumber;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public int hashCode() {
		int result = sequenceNumber;
		// Folds the 64-bit timestamp into an int by XORing its high and low halves.
		result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "MeasurementPoint{" +
			"sequenceNumber=" + sequenceNumber +
			", timestamp=" + timestamp +
			'}';
	}
}
