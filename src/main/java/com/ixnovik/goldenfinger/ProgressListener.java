package com.ixnovik.goldenfinger;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Declares no members; its Event class holds type, value and total.
 */
public interface ProgressListener {
	public class Event implements Parcelable {
		public static final Parcelable.Creator CREATOR;
		public final Bundle extras;
		public final String type;
		public int value;
		public final int total;

		static {
			CREATOR = new EventCreator();
		}

		public Event(String type, int value, int total,
				Bundle extras) {
			super();
			this.type = type;
			this.value = value;
			this.total = total;
			// extras is never null, because a missing Bundle becomes an empty one.
			this.extras = ((extras == null) ? new Bundle() : extras);
		}

		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			// Write order is type, value, total, extras; EventCreator.readEvent must read in this
			// order.
			dest.writeString(this.type);
			dest.writeInt(this.value);
			dest.writeInt(this.total);
			dest.writeBundle(this.extras);
		}
	}
}
