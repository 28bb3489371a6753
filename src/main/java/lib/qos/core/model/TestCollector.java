package lib.qos.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Values of the running speed test (the measured and the displayed ones) and the results of the
 * last finished test.
 */
public class TestCollector implements Parcelable {
    private float value = -1;
    private float secondaryValue = -1;
    private String text = "";
    private float displayedValue = -1;
    private float displayedSecondaryValue = -1;
    private String displayedText = "";
    private Date testDate;
    private float rtt = -1;
    private float jitter = -1;
    private float downloadRate = -1;
    private float uploadRate = -1;

    public TestCollector() {
    }

    protected TestCollector(Parcel in) {
        value = in.readFloat();
        secondaryValue = in.readFloat();
        text = in.readString();
        displayedValue = in.readFloat();
        displayedSecondaryValue = in.readFloat();
        displayedText = in.readString();
        long date = in.readLong();
        testDate = date < 0 ? null : new Date(date);
        rtt = in.readFloat();
        jitter = in.readFloat();
        downloadRate = in.readFloat();
        uploadRate = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(value);
        dest.writeFloat(secondaryValue);
        dest.writeString(text);
        dest.writeFloat(displayedValue);
        dest.writeFloat(displayedSecondaryValue);
        dest.writeString(displayedText);
        dest.writeLong(testDate == null ? -1 : testDate.getTime());
        dest.writeFloat(rtt);
        dest.writeFloat(jitter);
        dest.writeFloat(downloadRate);
        dest.writeFloat(uploadRate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TestCollector> CREATOR = new Creator<TestCollector>() {
        @Override
        public TestCollector createFromParcel(Parcel in) {
            return new TestCollector(in);
        }

        @Override
        public TestCollector[] newArray(int size) {
            return new TestCollector[size];
        }
    };

    /** Stores the results of a finished test, dated now. */
    public void setResults(float rtt, float downloadRate, float jitter, float uploadRate) {
        this.rtt = rtt;
        this.downloadRate = downloadRate;
        this.jitter = jitter;
        this.uploadRate = uploadRate;
        this.testDate = new Date();
    }

    public float getValue() { return value; }
    public void setValue(float value) { this.value = value; }
    public float getSecondaryValue() { return secondaryValue; }
    public void setSecondaryValue(float secondaryValue) { this.secondaryValue = secondaryValue; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public float getDisplayedValue() { return displayedValue; }
    public void setDisplayedValue(float displayedValue) { this.displayedValue = displayedValue; }
    public float getDisplayedSecondaryValue() { return displayedSecondaryValue; }
    public void setDisplayedSecondaryValue(float displayedSecondaryValue) { this.displayedSecondaryValue = displayedSecondaryValue; }
    public String getDisplayedText() { return displayedText; }
    public void setDisplayedText(String displayedText) { this.displayedText = displayedText; }
    public Date getTestDate() { return testDate; }
    public float getRtt() { return rtt; }
    public float getJitter() { return jitter; }
    public float getDownloadRate() { return downloadRate; }
    public float getUploadRate() { return uploadRate; }
}
