/*
 * A mutable carrier for one chunk of encoded media with its timing and flags. The sized
 * constructor allocates the buffer directly, while lockBuffer borrows a caller's buffer. destroy
 * and unLockBuffer release the buffer only by dropping the reference. The fields are public and
 * also exposed through getters and setters, so both routes read and write the same state.
 */
package com.cydelor.codecsdk.base.bean;

import java.nio.ByteBuffer;

/**
 * 媒体数据封装
 */
public final class Packet {

    public ByteBuffer buffer; //编码数据
    public int type; //音轨类型
    public int offset; //数据偏移量
    public int size; //数据大小
    public long pts; //时间戳
    public long dts; //dts
    public int flag; //数据标志
    public long time; //时间
    public boolean eof; //是否结束
    public long internalPtr; //待解码数据指针位置

    public Packet() {
    }

    /**
     * Allocates a direct buffer whose capacity is maxSize; offset and size start at zero until
     * set.
     */
    public Packet(int type, int maxSize) {
        this.type = type;
        buffer = ByteBuffer.allocateDirect(maxSize);
    }

    public void destroy() {
        buffer = null;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public long getDts() {
        return dts;
    }

    public int getFlag() {
        return flag;
    }

    public long getInternalPtr() {
        return internalPtr;
    }

    public int getOffset() {
        return offset;
    }

    public long getPts() {
        return pts;
    }

    public int getSize() {
        return size;
    }

    public long getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public boolean isEof() {
        return eof;
    }

    /**
     * Points at the caller's buffer instead of copying it, so later writes by the caller are seen
     * here; offset marks where this packet's data begins inside it.
     */
    public void lockBuffer(ByteBuffer buffer, int offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public void setDts(long dts) {
        this.dts = dts;
    }

    public void setEof(boolean eof) {
        this.eof = eof;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setInternalPtr(long internalPtr) {
        this.internalPtr = internalPtr;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPts(long pts) {
        this.pts = pts;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // buffer, time and internalPtr are left out of the text.
        return "Packet{"
                + "dts=" + dts
                + ", pts=" + pts
                + ", eof=" + eof
                + ", type=" + type
                + ", flag=" + flag
                + ", offset=" + offset
                + ", size=" + size
                + '}';
    }

    /**
     * Same effect as destroy: only the reference is dropped, and the buffer contents are
     * untouched.
     */
    public void unLockBuffer() {
        buffer = null;
    }

}
