package app.splice;

import android.os.Parcel;
import android.os.Parcelable;

/** Represents a SCTE-35 private command. */
public final class PrivateCommand extends SpliceCommand {

    /** The pts adjustment of the splice info section that carried this command. */
    public final long timestamp;

    /** The identifier of the private data. */
    public final long identifier;

    /** Payload bytes of the splice private command. */
    public final byte[] payload;



    /**
     * The payload array is stored as passed, not copied, so later writes by the caller show
     * through.
     */
    public PrivateCommand(long identifier, byte[] payload, long timestamp) {
        this.timestamp = timestamp;
        this.identifier = identifier;
        this.payload = payload;
    }


    // Parcelable implementation.


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor below: timestamp, identifier, payload.
        dest.writeLong(timestamp);
        dest.writeLong(identifier);
        dest.writeByteArray(payload);
    }

    public static final Parcelable.Creator<PrivateCommand> CREATOR =
            new Parcelable.Creator<PrivateCommand>() {
                @Override
                public PrivateCommand createFromParcel(Parcel in) {
                    return new PrivateCommand(in);
                }

                @Override
                public PrivateCommand[] newArray(int size) {
                    return new PrivateCommand[size];
                }
            };

    private PrivateCommand(Parcel in) {
        this.timestamp = in.readLong();
        this.identifier = in.readLong();
        // createByteArray returns null if a null payload was written.
        this.payload = in.createByteArray();
    }
}
