/*
 * Static file helpers: a bit-flipping stream copy and its file wrapper, recursive delete,
 * suffix-based file collection, a MediaStore path lookup, an MD5 hex digest, parent-directory
 * creation and an existence check. None of them keep state. Most failures come back as return
 * values or printed stack traces, while copyXor passes IOException on to its caller.
 */
package app.util2;

import android.text.TextUtils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public class FileUtils {
    // 逐字节按位取反后写出
    public static void copyXor(InputStream in, OutputStream out) throws IOException {
        // Flipping every bit is its own inverse, so the same loop both encodes and decodes: 0x41
        // becomes 0xBE and back again. Only the bytes actually read are written, so a short last
        // chunk adds no padding, and neither stream is closed here.
        byte[] buffer = new byte[1024];

        int count;
        while ((count = in.read(buffer)) != -1) {
            for (int i = 0; i < count; ++i) {
                buffer[i] = (byte) (buffer[i] ^ 255);
            }

            out.write(buffer, 0, count);
        }

    }


    public static boolean deleteRecursively(String path) {
        // An empty path or a missing file counts as already deleted.
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }

        if (file.isFile()) {
            return file.delete();
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles can return null if the directory cannot be listed.
            if (files == null) {
                return false;
            }
            // Delete results for children are ignored. The final directory delete fails if
            // anything inside survived, and that is how such a failure reaches the caller.
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deleteRecursively(f.getAbsolutePath());
                }

            }
            return file.delete();
        }
        return false;
    }

    public static String getDataPath(Context context, Uri fileUri, String where, String[] args) {
        final String data = MediaStore.MediaColumns.DATA;
        final String[] paramProjection = new String[]{data};
        Cursor cursor = null;
        try {
            // Only the data column of the first row is returned. Null comes back when the query
            // yields no cursor, no rows or no such column, and the cursor is closed in every case.
            cursor = context.getContentResolver().query(fileUri, paramProjection, where, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                final String path = cursor.getString(cursor.getColumnIndexOrThrow(data));
                return path;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }


    public static String md5(String s) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        byte[] bytes;
        try {
            bytes = md5.digest(s.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // Each byte becomes two lowercase hex digits, giving 32 characters in all. Byte -1 masks
        // to 255 and gives ff, and 0x0a gets a leading 0 because toHexString alone would give a.
        StringBuilder sb = new StringBuilder(2 * bytes.length);
        for (byte b : bytes) {
            int i = b & 0xff;
            if (i < 0x10) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(i));
        }

        return sb.toString();
    }

    public static boolean createParentDirs(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        String parentPath;
        int i = path.lastIndexOf(File.separator);
        if (i == -1) {
            parentPath = "";
        } else {
            parentPath = path.substring(0, i);
        }
        // For /a/b/c.mp4 the parent is /a/b. A bare name, or a path directly under the root, gives
        // an empty parent and returns false.
        if (TextUtils.isEmpty(parentPath)) {
            return false;
        }
        File file = new File(parentPath);
        if ((file.exists()) && file.isDirectory()) {
            return true;
        }

        return file.mkdirs();
    }

    // Audio tracks of a downloaded package, stored XOR-encoded like its videos (collected apart).
    public static void collectMediaFiles(File dir, List<File> out) {
        collectFiles(dir, out, ".mp3", ".aac", ".m4a", ".wav");
    }

    public static void collectMp4Files(File dir, List<File> out) {
        collectFiles(dir, out, ".mp4");
    }

    private static void collectFiles(File dir, List<File> out, String... suffixes) {
        File[] files = dir.listFiles();
        // A directory that cannot be listed adds nothing and raises no error.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collectFiles(f, out, suffixes);
            } else {
                for (String suffix : suffixes) {
                    // Matching ignores case, so CLIP.MP4 counts, and the break stops at the first
                    // matching suffix.
                    if (f.getName().toLowerCase().endsWith(suffix)) {
                        out.add(f);
                        break;
                    }
                }
            }
        }
    }

    // Writes the XOR-255 decoding of src to dest; src stays as it is.
    public static void decryptFile(File src, File dest) {
        // The destination is truncated first. An IOException is only printed, so dest may be left
        // partly written.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            copyXor(in, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }
}
