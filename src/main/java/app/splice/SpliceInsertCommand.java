package app.splice;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Represents a splice insert command. */
public final class SpliceInsertCommand extends app.splice.SpliceCommand {

    /**
     * Whether a single splice time applies to the whole program. If false, splice times are given
     * per component.
     */
    public final boolean programSplice;

    /**
     * Indicates a splice out point. If {@code false} indicates a splice in point.
     */
    public final boolean outOfNetwork;

    /** The minimum number of avails that are expected for this event. */
    public final int availsExpected;

    /** Indicates that this command is cancelling a previously scheduled splice event. */
    public final boolean cancelled;

    /** The splice event identifier. */
    public final long eventId;

    /** The event pts with the pts adjustment applied, or -9223372036854775807L if unset. */
    public final long programPts;

    /**
     * Whether the splice happens immediately, in which case no splice times are signalled.
     */
    public final boolean durationFlag;

    /** The {@link ComponentSplice}s of the command. */
    public final List<ComponentSplice> components;

    /**
     * Indicates whether the timing of the return of the program feed to the network may be
     * automatically determined or not.
     */
    public final boolean autoReturn;

    /** The break duration in microseconds, or -9223372036854775807L if unset. */
    public final long breakDuration;

    /** The value that identifies the splice event. */
    public final int uniqueProgramId;

    /** The avail number if this is a particular avail, or zero otherwise. */
    public final int availNum;

    /** The program pts after passing through the timestamp adjuster. */
    public final long breakDurationPts;

    /**
     * breakDurationPts receives the program time after the timestamp adjuster, not a duration. The
     * decoder passes adjustTsTimestamp(programPts) here.
     */
    public SpliceInsertCommand(
            long eventId,
            boolean cancelled,
            boolean outOfNetwork,
            boolean programSplice,
            boolean durationFlag,
            long programPts,
            long breakDurationPts,
            List<ComponentSplice> components,
            boolean autoReturn,
            long breakDuration,
            int uniqueProgramId,
            int availNum,
            int availsExpected) {
        this.eventId = eventId;
        this.cancelled = cancelled;
        this.outOfNetwork = outOfNetwork;
        this.programSplice = programSplice;
        this.durationFlag = durationFlag;
        this.programPts = programPts;
        this.breakDurationPts = breakDurationPts;
        // This is an unmodifiable view, not a copy, so later changes to the passed list still show
        // through.
        this.components = Collections.unmodifiableList(components);
        this.autoReturn = autoReturn;
        this.breakDuration = breakDuration;
        this.uniqueProgramId = uniqueProgramId;
        this.availNum = availNum;
        this.availsExpected = availsExpected;
    }
    /** Holder for the splice insert component data. */

    public static final class ComponentSplice {

        /**
         * The component pts with the pts adjustment applied, or -9223372036854775807L if unset.
         */
        public final long pts;

        /**
         * The component pts after passing through the timestamp adjuster.
         */
        public final long adjustedPts;

        /** The component tag. */
        public final int componentTag;

        /**
         * Argument order is tag, pts, adjustedPts, the same order the Parcel constructor reads
         * them.
         */
        public ComponentSplice(int componentTag, long pts, long adjustedPts) {
            this.componentTag = componentTag;
            this.pts = pts;
            this.adjustedPts = adjustedPts;
        }
    }

    // Parcelable implementation.

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly. Booleans travel as single
        // bytes 1 or 0.
        dest.writeLong(eventId);
        dest.writeByte((byte) (cancelled ? 1 : 0));
        dest.writeByte((byte) (outOfNetwork ? 1 : 0));
        dest.writeByte((byte) (programSplice ? 1 : 0));
        dest.writeByte((byte) (durationFlag ? 1 : 0));
        dest.writeLong(programPts);
        dest.writeLong(breakDurationPts);
        int componentsSize = components.size();
        // Components are written as a count followed by tag, pts and adjustedPts for each entry.
        dest.writeInt(componentsSize);
        for (int i = 0; i < componentsSize; i++) {
            ComponentSplice componentSplice = components.get(i);
            dest.writeInt(componentSplice.componentTag);
            dest.writeLong(componentSplice.pts);
            dest.writeLong(componentSplice.adjustedPts);
        }
        dest.writeByte((byte) (autoReturn ? 1 : 0));
        dest.writeLong(breakDuration);
        dest.writeInt(uniqueProgramId);
        dest.writeInt(availNum);
        dest.writeInt(availsExpected);
    }

    public static final Parcelable.Creator<SpliceInsertCommand> CREATOR =
            new Parcelable.Creator<SpliceInsertCommand>() {
                @Override
                public SpliceInsertCommand createFromParcel(Parcel in) {
                    return new SpliceInsertCommand(in);
                }

                @Override
                public SpliceInsertCommand[] newArray(int size) {
                    return new SpliceInsertCommand[size];
                }
            };

    private SpliceInsertCommand(Parcel in) {
        eventId = in.readLong();
        // Only a byte equal to 1 reads back as true.
        cancelled = in.readByte() == 1;
        outOfNetwork = in.readByte() == 1;
        programSplice = in.readByte() == 1;
        durationFlag = in.readByte() == 1;
        programPts = in.readLong();
        breakDurationPts = in.readLong();
        int componentSpliceListSize = in.readInt();
        // A negative count read from the parcel makes ArrayList throw IllegalArgumentException.
        List<ComponentSplice> componentSpliceList = new ArrayList<>(componentSpliceListSize);
        for (int i = 0; i < componentSpliceListSize; i++) {
            componentSpliceList.add(
                    new ComponentSplice(
                            /* componentTag= */ in.readInt(), /* pts= */ in.readLong(), /* adjustedPts= */ in.readLong()));
        }
        // Deserialized components are also exposed unmodifiable, matching the public constructor.
        components = Collections.unmodifiableList(componentSpliceList);
        autoReturn = in.readByte() == 1;
        breakDuration = in.readLong();
        uniqueProgramId = in.readInt();
        availNum = in.readInt();
        availsExpected = in.readInt();
    }
}
