/*
 * Turns a SafeParcelable into a byte array through a pooled Parcel and rebuilds it from bytes with
 * its Creator.
 */
package app.parcel.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.Objects;

public final class ParcelUtils {

    public static <T extends SafeParcelable> byte[] toBytes(T safelyParcelable) {
        Parcel parcel = Parcel.obtain();

        safelyParcelable.writeToParcel(parcel, 0);

        byte[] bytes = parcel.marshall();

        parcel.recycle();

        return bytes;
    }

    public static <T extends SafeParcelable> T fromBytes(byte[] data, Parcelable.Creator<T> creator) {
        Objects.requireNonNull(creator, "null reference");

        Parcel parcel = Parcel.obtain();

        parcel.unmarshall(data, 0, data.length);
        // unmarshall leaves the read position at the end of the data, so it is rewound before the
        // creator reads.
        parcel.setDataPosition(0);

        T result = creator.createFromParcel(parcel);

        parcel.recycle();

        return result;
    }
}
