/*
 * One holder class serves four unrelated interfaces by wrapping a single delegate whose runtime
 * type depends on how it is used. getSnapshot treats it as a Set, encode as an ArrayPool, get as a
 * ValueModule, and zza as a Context. Each method casts the delegate to its own type, so a method
 * called on a holder built for another role throws ClassCastException. zza reads an optional
 * override file only on engineering or debug builds and parses it into groups of decoded key/value
 * pairs, returning Present or Absent.
 */
package app.version;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.internal.measurement.zzgw;
import com.google.android.gms.internal.measurement.zzhi;
import com.google.android.gms.internal.measurement.zzht;
import com.google.android.gms.internal.measurement.zzhz;
import com.google.android.gms.internal.measurement.zzib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import arrays.ArrayPool;
import encoding.EncodeOptions;
import encoding.Encoder;
import inject.Supplier;
import modules.ValueModule;
import optional.Absent;
import optional.Present;
import pools.ExpiringPool;
import values.ProvidedValue;

public class DelegatingHolder
implements Encoder,
OnDelegateCreatedListener,
zzib,
Supplier {
    public static volatile DelegatingHolder instance;
    /**
     * Its runtime type decides which interface methods can be used on this holder.
     */
    public final Object delegate;

    // 5 selects an expiring pool, any other value an empty set.
    public DelegatingHolder(int n) {
        this.delegate = n != 5 ? new HashSet() : new ExpiringPool(5, 5L, TimeUnit.MINUTES);
    }

    public DelegatingHolder(Object object) {
        this.delegate = object;
    }

    public Set getSnapshot() {
        // Locks on the set itself while wrapping it. The unmodifiable wrapper is a live read-only
        // view, so later changes to the set show through it.
        synchronized ((Set)this.delegate) {
            return Collections.unmodifiableSet((Set)this.delegate);
        }
    }

    @Override
    public boolean encode(Object object, File file, EncodeOptions options) {
        InputStream inputStream = (InputStream)object;
        // Borrows a 64 KiB buffer (65536 bytes) from the pool. The finally block always returns
        // it, on success and on failure.
        byte[] arrby = (byte[])((ArrayPool)this.delegate).get(65536, byte[].class);
        boolean success = false;
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            int read;
            // Copies until read returns -1. Each write uses the count just read, because the last
            // read can fill the buffer only partly.
            while ((read = inputStream.read(arrby)) != -1) {
                outputStream.write(arrby, 0, read);
            }
            // Closing inside the try makes a failed close count as a failed encode. The second
            // close in finally then throws nothing useful and is ignored.
            outputStream.close();
            success = true;
        }
        catch (IOException iOException) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for this tag.
            if (Log.isLoggable((String)"StreamEncoder", (int)3)) {
                Log.d((String)"StreamEncoder", (String)"Failed to encode data onto the OutputStream", (Throwable)iOException);
            }
        }
        finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException ignored) {
                }
            }
            ((ArrayPool)this.delegate).put(arrby);
        }
        // False on any IOException. The input stream is never closed here; the caller keeps it.
        return success;
    }

    @Override
    public Object get() {
        ProvidedValue value = ((ValueModule)this.delegate).value;
        // A null module value throws NullPointerException with this message instead of being
        // returned.
        Objects.requireNonNull(value, "Cannot return null from a non-@Nullable @Provides method");
        return value;
    }

    @Override
    public Object zza() {
        Context context = (Context)this.delegate;
        Object staticDefault = zzht.f;
        String string = Build.TYPE;
        String string2 = Build.TAGS;
        zzhz result;
        // Override files are only read on engineering or debug builds signed with dev or test keys.
        if ((string.equals("eng") || string.equals("userdebug")) && (string2.contains("dev-keys") || string2.contains("test-keys"))) {
            // When zzgw.a() holds and the context is not already device-protected, the file is
            // looked up in device-protected storage instead.
            if (zzgw.a() && !context.isDeviceProtectedStorage()) {
                context = context.createDeviceProtectedStorageContext();
            }
            // Disk reads and writes are allowed on this thread under StrictMode while the file is
            // checked and read. The previous policy is restored in finally, even when parsing
            // throws.
            StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
            try {
                StrictMode.allowThreadDiskWrites();
                zzhz overridesFile;
                File candidate = null;
                try {
                    // getDir creates the directory if it is missing. A failure here is logged and
                    // treated the same as having no override file.
                    candidate = new File(context.getDir("phenotype_hermetic", 0), "overrides.txt");
                }
                catch (RuntimeException runtimeException) {
                    Log.e((String)"HermeticFileOverrides", (String)"no data dir", (Throwable)runtimeException);
                }
                if (candidate != null && candidate.exists()) {
                    overridesFile = new Present<>(candidate);
                } else {
                    overridesFile = Absent.INSTANCE;
                }
                if (overridesFile.a()) {
                    File file = (File)overridesFile.b();
                    zzhi parsed;
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)))) {
                        HashMap<String, Map<String, String>> map = new HashMap<>();
                        HashMap<String, String> decodedValues = new HashMap<>();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Splitting into at most three parts lets the value hold spaces. For
                            // example, "grp a%20b x y" gives group "grp", key "a b" and value "x
                            // y". A line with fewer than three parts is logged and skipped.
                            String[] parts = line.split(" ", 3);
                            if (parts.length != 3) {
                                Log.e("HermeticFileOverrides",
                                        line.length() != 0 ? "Invalid: ".concat(line) : new String("Invalid: "));
                                continue;
                            }
                            String group = new String(parts[0]);
                            String key = Uri.decode(new String(parts[1]));
                            // Decoded values are cached by their raw text, so repeated raw values
                            // share one decoded string.
                            String value = decodedValues.get(parts[2]);
                            if (value == null) {
                                String raw = new String(parts[2]);
                                value = Uri.decode(raw);
                                // The cache keeps a value only when it decodes to fewer than 1024
                                // characters or when decode returned the very same string object,
                                // which keeps long decoded values out of the cache.
                                if (value.length() < 1024 || value == raw) {
                                    decodedValues.put(raw, value);
                                }
                            }
                            // Groups are created on first use. A repeated key in the same group
                            // overwrites the earlier value.
                            if (!map.containsKey(group)) {
                                map.put(group, new HashMap<>());
                            }
                            map.get(group).put(key, value);
                        }
                        String path = String.valueOf(file);
                        // The extra 7 covers the length of "Parsed ".
                        int capacity = path.length() + 7;
                        Log.i("HermeticFileOverrides",
                                new StringBuilder(capacity).append("Parsed ").append(path).toString());
                        parsed = new zzhi(map);
                    }
                    catch (IOException iOException) {
                        // I/O errors become unchecked and propagate out of zza after the thread
                        // policy is restored.
                        throw new RuntimeException(iOException);
                    }
                    result = new Present<>(parsed);
                } else {
                    result = Absent.INSTANCE;
                }
            }
            finally {
                StrictMode.setThreadPolicy(threadPolicy);
            }
        } else {
            // On any other build type or key set, Absent is returned without touching the disk.
            result = Absent.INSTANCE;
        }
        return result;
    }
}
