package com.ixnovik.goldenfinger;

import android.os.Parcel;
import android.os.Parcelable;

final class EventCreator implements Parcelable.Creator
{
    public ProgressListener.Event readEvent(Parcel source) {
        // Java evaluates arguments left to right, so the first readInt becomes value and the
        // second becomes total.
        return new ProgressListener.Event(source.readString(), source.readInt(), source.readInt(), source.readBundle());
    }
    
    public ProgressListener.Event[] newEventArray(int size) {
        return new ProgressListener.Event[size];
    }
    
    public Object createFromParcel(Parcel source) {
        return this.readEvent(source);
    }
    
    public Object[] newArray(int size) {
        return this.newEventArray(size);
    }
}
