/*
 * Carries the single flag offIndicator between components as a Parcelable. writeToParcel stores it
 * as one byte, 1 or 0, and the Parcel constructor reads that byte back, treating any nonzero byte
 * as true.
 */
package com.quavinia.casino.model;

import android.os.Parcel;
import android.os.Parcelable;

public class DataResponse implements Parcelable {
    private boolean offIndicator;

    public DataResponse(boolean offIndicator) {
        this.offIndicator = offIndicator;
    }

    /**
     * This must read exactly what writeToParcel wrote, in the same order, so a new field needs
     * changes on both sides.
     */
    protected DataResponse(Parcel in) {
        offIndicator = in.readByte() != 0;
    }

    public static final Creator<DataResponse> CREATOR = new Creator<DataResponse>() {
        @Override
        public DataResponse createFromParcel(Parcel in) {
            return new DataResponse(in);
        }

        @Override
        public DataResponse[] newArray(int size) {
            return new DataResponse[size];
        }
    };

    public boolean isOffIndicator() {
        return offIndicator;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (offIndicator ? 1 : 0));
    }
}
