/*
 * Gives every splice command the metadata-entry defaults: null for the wrapped format and the
 * wrapped bytes, 0 from describeContents, and a toString that names the concrete subclass.
 */
package app.splice;

import app.media.TrackFormat;
import app.metadata.TrackMetadata;

/** Base class for SCTE-35 splice command payloads. */
public abstract class SpliceCommand implements TrackMetadata.Entry {

    @Override
    public TrackFormat getWrappedFormat() {
        return null;
    }

    @Override
    public byte[] getWrappedBytes() {
        return null;
    }


    // Required by Parcelable.


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public String toString() {
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }
}
