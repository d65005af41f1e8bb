/*
 * Describes one media task (id, source type, status, data, reason and creation time) and lets it
 * travel in an Android Parcel. A Parcel stores no field names, so writeToParcel and readFromParcel
 * must handle the fields in exactly the same order. The Parcel constructor, and through it
 * CREATOR, both rebuild the object via readFromParcel.
 */
package com.norletia.cloud.asr.model.asr;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class MediaTaskMo implements Parcelable {

    private String taskId;
    private int sourceType;
    private int status;
    private String data;
    private String reason;

    private Date createAt;

    public Date getCreateAt() {
        return createAt;
    }

    public String getData() {
        return data;
    }

    public String getReason() {
        return reason;
    }

    public int getSourceType() {
        return sourceType;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Reads in the order writeToParcel writes: taskId, sourceType, status, data, reason, then
     * createAt as a long; adding or reordering a field in one method without the other shifts
     * every later value.
     */
    public void readFromParcel(Parcel in) {
        taskId = in.readString();
        sourceType = in.readInt();
        status = in.readInt();
        data = in.readString();
        reason = in.readString();
        long tmpCreateAt = in.readLong();
        // -1 is the marker writeToParcel uses for a null date, and any other value, such as 0,
        // becomes a Date that many milliseconds after the epoch; a real date exactly one
        // millisecond before the epoch would also come back as null.
        createAt = tmpCreateAt == -1 ? null : new Date(tmpCreateAt);
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(taskId);
        out.writeInt(sourceType);
        out.writeInt(status);
        out.writeString(data);
        out.writeString(reason);
        // A null date is written as -1 so the reader can restore it as null.
        out.writeLong(createAt != null ? createAt.getTime() : -1);
    }

    public static final Parcelable.Creator<MediaTaskMo> CREATOR = new Parcelable.Creator<MediaTaskMo>() {
        @Override
        public MediaTaskMo createFromParcel(Parcel in) {
            return new MediaTaskMo(in);
        }

        @Override
        public MediaTaskMo[] newArray(int size) {
            return new MediaTaskMo[size];
        }
    };

    /**
     * Used by CREATOR; fills every field from the parcel.
     */
    public MediaTaskMo(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Leaves every field at its default: null references and zero ints.
     */
    public MediaTaskMo() {

    }
}
