/*
 * Decodes one SCTE-35 splice info section into TrackMetadata that carries at most one
 * SpliceCommand. bitArray reads the fixed header to get the pts adjustment, the command length and
 * the command type. sectionData then skips that header and reads the body in order. Times read
 * from the section pass through timestampAdjuster, which persists across calls. Unknown types, and
 * private commands whose length does not fit, give empty TrackMetadata.
 */
package app.splice;

import app.decoder.BufferMetadataDecoder;
import app.metadata.MetadataBuffer;
import app.metadata.TrackMetadata;
import app.util.BitReader;
import app.util.ByteReader;
import app.util.TimeAdjuster;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Decodes data encoded by the SCTE-35 standard. */
public final class SpliceInfoDecoder extends BufferMetadataDecoder {
    /**
     * Both readers are reset over the incoming bytes on every call, so one instance decodes one
     * section at a time.
     */
    public final ByteReader sectionData;
    public final BitReader bitArray;
    public TimeAdjuster timestampAdjuster;

    public SpliceInfoDecoder() {
        super();
        sectionData = new ByteReader();
        bitArray = new BitReader();
    }

    @Override
    public TrackMetadata decode(MetadataBuffer inputBuffer, ByteBuffer buffer) {
        // The adjuster is rebuilt only when none exists or its offset differs from this buffer's
        // subsample offset.
        if (timestampAdjuster == null
                || inputBuffer.subsampleOffsetUs != timestampAdjuster.getTimestampOffsetUs()) {
            long timeUs = inputBuffer.timeUs;
            timestampAdjuster = new TimeAdjuster(timeUs);
            timestampAdjuster.adjustSampleTimestamp(timeUs - inputBuffer.subsampleOffsetUs);
        }
        // Bytes are read from index 0 of the backing array up to limit, so the buffer must expose
        // an accessible array that starts with the section.
        byte[] data = buffer.array();
        int limit = buffer.limit();
        sectionData.reset(data, limit);
        bitArray.reset(data, limit);
        // table_id(8), section_syntax_indicator(1), private_indicator(1), reserved(2),
        // section_length(12)
        // protocol_version(8), encrypted_packet(1), encryption_algorithm(6), pts_adjustment(33)
        bitArray.skipBits(39);
        // The 33-bit value takes its top bit shifted to bit 32, ORed with the next 32 bits. The
        // long cast keeps the shift from wrapping inside an int. Example: a top bit of 1 and low
        // bits of 16 give 4294967312.
        long ptsAdjustment = ((long) bitArray.readBits(1) << 32) | bitArray.readBits(32);
        // cw_index(8), tier(12), splice_command_length(12), splice_command_type(8)
        bitArray.skipBits(20);
        int spliceCommandLength = bitArray.readBits(12);
        int spliceCommandType = bitArray.readBits(8);

        // The header fields read so far total 8+1+1+2+12+8+1+6+33+8+12+12+8 = 112 bits, exactly
        // these 14 bytes, so the command body starts right after them.
        sectionData.skipBytes(14);
        SpliceCommand command = null;
        // -9223372036854775807L marks an unset time below.
        switch (spliceCommandType) {
            // The body starts with a 4-byte event id, then a byte whose top bit marks
            // cancellation; for a cancelled event nothing more is read.
            case 5: { // splice insert
                long eventId = sectionData.readUnsignedInt();
                boolean cancelled = (sectionData.readUnsignedByte() & 0x80) != 0;
                List<SpliceInsertCommand.ComponentSplice> components = Collections.emptyList();
                boolean outOfNetwork;
                boolean programSplice;
                boolean durationFlag;
                long programPts;
                boolean autoReturn;
                long breakDuration;
                int uniqueProgramId;
                int availNum;
                int availsExpected;
                // The flag bits are 0x80 out of network, 0x40 program splice, 0x20 break duration
                // present and 0x10 durationFlag. Later fields are read only when their flag calls
                // for them, so the reads must stay in this order.
                if (!cancelled) {
                    int headerByte = sectionData.readUnsignedByte();
                    outOfNetwork = (headerByte & 0x80) != 0;
                    programSplice = (headerByte & 0x40) != 0;
                    boolean hasBreakDuration = (headerByte & 0x20) != 0;
                    durationFlag = (headerByte & 0x10) != 0;
                    programPts = programSplice && !durationFlag
                            ? TimeSignalCommand.parseSpliceTime(sectionData, ptsAdjustment)
                            : -9223372036854775807L;
                    // Without a program splice, a count byte is followed by that many component
                    // tags, each with its own splice time unless durationFlag is set; a count of 0
                    // gives an empty list.
                    if (!programSplice) {
                        int componentCount = sectionData.readUnsignedByte();
                        List<SpliceInsertCommand.ComponentSplice> componentList = new ArrayList<>(componentCount);
                        for (int i = 0; i < componentCount; i++) {
                            int componentTag = sectionData.readUnsignedByte();
                            long componentPts;
                            if (!durationFlag) {
                                componentPts = TimeSignalCommand.parseSpliceTime(sectionData, ptsAdjustment);
                            } else {
                                componentPts = -9223372036854775807L;
                            }
                            componentList.add(new SpliceInsertCommand.ComponentSplice(
                                    componentTag, componentPts, timestampAdjuster.adjustTsTimestamp(componentPts)));
                        }
                        components = componentList;
                    }
                    // The duration is 33 bits of ticks: the low bit of this byte is bit 32 and the
                    // next four bytes hold the rest, while the top bit is autoReturn. For example,
                    // 2700000 ticks give 30000000 µs. Multiplying before dividing keeps precision,
                    // and the largest value still fits in a long.
                    if (hasBreakDuration) {
                        long firstByte = sectionData.readUnsignedByte();
                        autoReturn = (firstByte & 0x80L) != 0L;
                        // 90 kHz ticks to microseconds
                        breakDuration = ((firstByte & 1L) << 32 | sectionData.readUnsignedInt()) * 1000L / 90L;
                    } else {
                        autoReturn = false;
                        breakDuration = -9223372036854775807L;
                    }
                    // Each non-cancelled insert ends with a 2-byte unique program id, then one
                    // byte each for the avail number and the avails expected.
                    uniqueProgramId = sectionData.readUnsignedShort();
                    availNum = sectionData.readUnsignedByte();
                    availsExpected = sectionData.readUnsignedByte();
                } else {
                    programPts = -9223372036854775807L;
                    outOfNetwork = false;
                    programSplice = false;
                    durationFlag = false;
                    autoReturn = false;
                    breakDuration = -9223372036854775807L;
                    uniqueProgramId = 0;
                    availNum = 0;
                    availsExpected = 0;
                }
                // programPts passes through the adjuster even when it is unset.
                command = new SpliceInsertCommand(eventId, cancelled, outOfNetwork, programSplice, durationFlag,
                        programPts, timestampAdjuster.adjustTsTimestamp(programPts), components, autoReturn,
                        breakDuration, uniqueProgramId, availNum, availsExpected);
                break;
            }
            case 0: // splice null
                command = new SpliceNullCommand();
                break;
            // A count byte is followed by that many events laid out like an insert, but without
            // durationFlag. Their times are raw 4-byte UTC values that are neither given the pts
            // adjustment nor passed through the adjuster.
            case 4: { // splice schedule
                int eventCount = sectionData.readUnsignedByte();
                ArrayList<SpliceScheduleCommand.Event> events = new ArrayList<>(eventCount);
                for (int i = 0; i < eventCount; i++) {
                    long eventId = sectionData.readUnsignedInt();
                    boolean cancelled = (sectionData.readUnsignedByte() & 0x80) != 0;
                    ArrayList<SpliceScheduleCommand.ComponentSplice> componentList = new ArrayList<>();
                    boolean autoReturn;
                    long breakDuration;
                    int uniqueProgramId;
                    boolean outOfNetwork;
                    boolean programSplice;
                    long utcSpliceTime;
                    int availNum;
                    int availsExpected;
                    if (!cancelled) {
                        int headerByte = sectionData.readUnsignedByte();
                        outOfNetwork = (headerByte & 0x80) != 0;
                        programSplice = (headerByte & 0x40) != 0;
                        boolean hasBreakDuration = (headerByte & 0x20) != 0;
                        utcSpliceTime = programSplice ? sectionData.readUnsignedInt() : -9223372036854775807L;
                        if (!programSplice) {
                            int componentCount = sectionData.readUnsignedByte();
                            componentList = new ArrayList<>(componentCount);
                            for (int j = 0; j < componentCount; j++) {
                                int componentTag = sectionData.readUnsignedByte();
                                long componentUtcSpliceTime = sectionData.readUnsignedInt();
                                componentList.add(new SpliceScheduleCommand.ComponentSplice(
                                        componentTag, componentUtcSpliceTime));
                            }
                        }
                        if (hasBreakDuration) {
                            long firstByte = sectionData.readUnsignedByte();
                            autoReturn = (firstByte & 0x80L) != 0L;
                            // 90 kHz ticks to microseconds
                            breakDuration = ((firstByte & 1L) << 32 | sectionData.readUnsignedInt()) * 1000L / 90L;
                        } else {
                            autoReturn = false;
                            breakDuration = -9223372036854775807L;
                        }
                        uniqueProgramId = sectionData.readUnsignedShort();
                        availNum = sectionData.readUnsignedByte();
                        availsExpected = sectionData.readUnsignedByte();
                    } else {
                        outOfNetwork = false;
                        programSplice = false;
                        utcSpliceTime = -9223372036854775807L;
                        autoReturn = false;
                        breakDuration = -9223372036854775807L;
                        uniqueProgramId = 0;
                        availNum = 0;
                        availsExpected = 0;
                    }
                    events.add(new SpliceScheduleCommand.Event(eventId, cancelled, outOfNetwork, programSplice,
                            componentList, utcSpliceTime, autoReturn, breakDuration, uniqueProgramId, availNum,
                            availsExpected));
                }
                command = new SpliceScheduleCommand(events);
                break;
            }
            // The body is a single splice time, parsed with the pts adjustment; the parsed value
            // and its adjusted value are both kept.
            case 6: { // time signal
                long spliceTime = TimeSignalCommand.parseSpliceTime(sectionData, ptsAdjustment);
                long adjustedTime = timestampAdjuster.adjustTsTimestamp(spliceTime);
                command = new TimeSignalCommand(spliceTime, adjustedTime);
                break;
            }
            case 0xFF: { // private command
                long identifier = sectionData.readUnsignedInt();
                // The 4-byte identifier counts toward the command length, so the payload is that
                // length minus 4; a length of 10 leaves 6 payload bytes.
                spliceCommandLength -= 4;
                // A payload that would be negative or would run past limit leaves command null, so
                // the section gives empty metadata instead of reading out of bounds.
                if (spliceCommandLength < 0 || spliceCommandLength > limit - sectionData.position) {
                    break;
                }
                byte[] privateBytes = new byte[spliceCommandLength];
                System.arraycopy(sectionData.data, sectionData.position, privateBytes, 0, spliceCommandLength);
                sectionData.position += spliceCommandLength;
                // The timestamp stored is the raw pts adjustment, not an adjusted time.
                command = new PrivateCommand(identifier, privateBytes, ptsAdjustment);
                break;
            }
            default:
                // Do nothing.
                break;
        }

        return command == null ? new TrackMetadata() : new TrackMetadata(command);
    }

}
