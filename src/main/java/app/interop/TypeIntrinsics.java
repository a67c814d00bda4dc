/*
 * Performs runtime type checks for Kotlin interop, reporting mismatches as ClassCastException with
 * messages of the form "<actual class> cannot be cast to <target>". Every failure passes through
 * Intrinsics.sanitizeStackTrace with this class's name before it is thrown, and checkFunctionArity
 * and asMutableMap both use throwCastFailure for their own rejections.
 */
package app.interop;

import java.util.Map;

import functions.DismissCallback;
import functions.Function1;
import functions.Function2;
import functions.Function3;
import functions.Function4;
import functions.Function5;
import functions.Function6;
import functions.Function7;
import functions.Function8;
import functions.Function9;
import functions.Function10;
import functions.Function11;
import functions.Function12;
import functions.Function13;
import functions.Function14;
import functions.Function15;
import functions.Function16;
import functions.Function17;
import functions.Function18;
import functions.Function19;
import functions.Function20;
import functions.Function21;
import functions.Function22;
import lang.Lambda;
import markers.KMappedMarker;
import markers.KMutableMap;
import runtime.Intrinsics;
import strings.StringUtils;

public class TypeIntrinsics {
    public static void throwCastFailure(Object obj, String className) {
        // A null object is reported as null, giving for example "null cannot be cast to
        // kotlin.collections.MutableMap".
        String typeName = obj == null ? "null" : obj.getClass().getName();
        ClassCastException classCastException = new ClassCastException(StringUtils.concat(typeName, " cannot be cast to ", className));
        Intrinsics.sanitizeStackTrace(classCastException, TypeIntrinsics.class.getName());
        throw classCastException;
    }

    /**
     * Null and any non-Lambda object pass through unchanged; only a Lambda has its arity compared
     * with count.
     */
    public static Object checkFunctionArity(Object entity, int count) {
        if (entity != null) {
            int tmpCnt = -1;
            // Arity comes from getArity for a FunctionBase; otherwise the first matching interface
            // wins, with DismissCallback counting as 0, FunctionN as N, and -1 when none match.
            // Example: a Lambda implementing Function2 checked with count 1 yields 2, which
            // differs, so the ClassCastException names kotlin.jvm.functions.Function1.
            if (!(entity instanceof Lambda) || (entity instanceof FunctionBase ? ((FunctionBase) entity).getArity() : (entity instanceof DismissCallback) ? 0 : (entity instanceof Function1) ? 1 : (entity instanceof Function2) ? 2 : (entity instanceof Function3) ? 3 : (entity instanceof Function4) ? 4 : (entity instanceof Function5) ? 5 : (entity instanceof Function6) ? 6 : (entity instanceof Function7) ? 7 : (entity instanceof Function8) ? 8 : (entity instanceof Function9) ? 9 : (entity instanceof Function10) ? 10 : (entity instanceof Function11) ? 11 : (entity instanceof Function12) ? 12 : (entity instanceof Function13) ? 13 : (entity instanceof Function14) ? 14 : (entity instanceof Function15) ? 15 : (entity instanceof Function16) ? 16 : (entity instanceof Function17) ? 17 : (entity instanceof Function18) ? 18 : (entity instanceof Function19) ? 19 : (entity instanceof Function20) ? 20 : (entity instanceof Function21) ? 21 : (entity instanceof Function22) ? 22 : tmpCnt) != count) {
                StringBuilder sb = new StringBuilder();
                sb.append("kotlin.jvm.functions.Function");
                sb.append(count);
                throwCastFailure(entity, sb.toString());
                throw null;
            }
        }
        return entity;
    }

    /**
     * A read-only map (a KMappedMarker without the KMutableMap marker) is rejected even though it
     * is a Map. Any other object is cast: null yields null, and a non-Map fails with a trimmed
     * ClassCastException.
     */
    public static Map asMutableMap(Object obj) {
        if (!(obj instanceof KMappedMarker) || obj instanceof KMutableMap) {
            try {
                return (Map) obj;
            } catch (ClassCastException e) {
                Intrinsics.sanitizeStackTrace(e, TypeIntrinsics.class.getName());
                throw e;
            }
        } else {
            throwCastFailure(obj, "kotlin.collections.MutableMap");
            throw null;
        }
    }
}
