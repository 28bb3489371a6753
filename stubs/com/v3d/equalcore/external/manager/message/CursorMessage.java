// Stand-in for the V3D EQualOne SDK: an operator message read from a row of the SDK's message provider.
package com.v3d.equalcore.external.manager.message;

import android.database.Cursor;
import android.os.Parcel;

import java.util.Date;

public class CursorMessage implements EQMessage {

    public static final String COLUMN_ID = "message_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_START_DATE = "start_date";
    public static final String COLUMN_END_DATE = "end_date";
    public static final String COLUMN_STATUS = "status";

    private final int mMessageId;
    private final String mTitle;
    private final String mContent;
    private final Date mStartDate;
    private final Date mEndDate;
    private final EQMessageStatus mStatus;

    public CursorMessage(Cursor cursor) {
        mMessageId = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID));
        mTitle = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE));
        mContent = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_CONTENT));
        mStartDate = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_START_DATE)));
        mEndDate = new Date(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_END_DATE)));
        int status = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_STATUS));
        EQMessageStatus[] values = EQMessageStatus.values();
        mStatus = status >= 0 && status < values.length ? values[status] : EQMessageStatus.MESSAGE_NEW_STATUS;
    }

    @Override
    public int getMessageId() {
        return mMessageId;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getContent() {
        return mContent;
    }

    @Override
    public Date getStartDate() {
        return mStartDate;
    }

    @Override
    public Date getEndDate() {
        return mEndDate;
    }

    @Override
    public EQMessageStatus getStatus() {
        return mStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMessageId);
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeLong(mStartDate.getTime());
        dest.writeLong(mEndDate.getTime());
        dest.writeInt(mStatus.ordinal());
    }
}
