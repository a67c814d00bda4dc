/*
 * Immutable value holding a non-null library name and version. It compares equal to any
 * LibraryVersionInfo with the same two strings, with a hash and text form built from both.
 */
package app.version;

import androidx.activity.StringBuilderEnd;
import androidx.appcompat.widget.StringBuilderStart;

import java.util.Objects;

import javax.annotation.Nonnull;

public final class LibraryVersion
extends LibraryVersionInfo {
    public final String libraryName;
    public final String version;

    public LibraryVersion(String string, String string2) {
        // Nulls are rejected at construction with NullPointerException, so the getters, equals and
        // hashCode never see null fields.
        this.libraryName = (String)Objects.requireNonNull((Object)string, "Null libraryName");
        this.version = (String)Objects.requireNonNull((Object)string2, "Null version");
    }

    @Override
    public boolean equals(Object object) {
        boolean bl = true;
        if (object == this) {
            return true;
        }
        // Compares through the getters, so an instance of another LibraryVersionInfo subclass with
        // the same name and version is equal too.
        if (object instanceof LibraryVersionInfo) {
            LibraryVersionInfo other = (LibraryVersionInfo)object;
            if ((!this.libraryName.equals(other.getLibraryName()) || !this.version.equals(other.getVersion())) && bl) {
                bl = false;
            }
            return bl;
        }
        return false;
    }

    @Override
    @Nonnull
    public String getLibraryName() {
        return this.libraryName;
    }

    @Override
    @Nonnull
    public String getVersion() {
        return this.version;
    }

    @Override
    public int hashCode() {
        // Mixes the two string hashes with the multiplier 1000003. Equal name and version always
        // give equal hashes, as equals requires.
        return (this.libraryName.hashCode() ^ 0xF4243) * 1000003 ^ this.version.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = StringBuilderStart.of("LibraryVersion{libraryName=");
        stringBuilder.append(this.libraryName);
        stringBuilder.append(", version=");
        return StringBuilderEnd.finish(stringBuilder, this.version, "}");
    }
}
