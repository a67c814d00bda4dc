/*
 * Gathers unrelated helpers behind one stateless class: Android attribute-id tables, ASCII
 * lower-casing, object tags for debug strings, audio and video track detection through
 * MediaExtractor, a cost-based chooser that picks one of six text modes, bounded parsing of system
 * properties, style merging, coroutine exception routing and card corner and padding updates. The
 * class has no instance fields, so its shared singletons and any new instance behave the same.
 * Most helpers are static and independent. The exceptions are findBreakPosition, which relies on
 * computeBreakCosts and the character-class predicates at the end, and the system-property
 * methods, which all funnel into getSystemPropertyLong.
 */
package app.media2;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import androidx.appcompat.widget.s0_2;
import androidx.cardview.widget.CardView$a;

import com.google.android.gms.internal.ads.zzalu;
import com.google.android.gms.internal.ads.zzalw;
import com.google.android.gms.internal.ads.zzanb;
import com.google.android.gms.internal.ads.zzaoe;
import com.google.android.gms.internal.ads.zzefi;
import com.google.android.gms.internal.ads.zzfyp;
import com.google.android.gms.internal.ads.zzfys;
import com.google.android.gms.internal.ads.zzhw;
import com.google.android.gms.internal.ads.zzps;
import com.google.android.gms.internal.ads.zzql;
import com.google.android.gms.internal.ads.zzqm;
import com.google.android.gms.internal.measurement.zzno;
import com.google.android.gms.measurement.internal.zzdz;
import com.google.android.gms.measurement.internal.zzea;
import com.google.gson.internal.h_2;

import ads.ClockProvider;
import ads.ListenerNotifier;

import handlers.ThreadPoolExceptions;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

import holders.CoroutineContextHolder;

import intrinsics.Intrinsics;

import app.util2.Logger2;

import kotlinx.coroutines.CoroutineExceptionHandler;

import config.ConfigValueSource;

import coroutines.CoroutineContext;

import app.async.ImageLoader;

import strings.StringBuilderHelper;

import styles.Style;

/**
 * Implements many unrelated interfaces at once, and each override works only from its arguments
 * and constants, never from object state.
 */
public class MediaExtractorUtils implements CardViewOperations, zzaoe, zzalw, zzfyp, zzfys, ListenerNotifier, ClockProvider, zzhw, ConfigValueSource
{
    /**
     * Each singleton is exposed through one interface type only; because the class holds no
     * instance state, the three are interchangeable.
     */
    public static final ClockProvider CLOCK_PROVIDER = new MediaExtractorUtils();
    public static final zzhw ZZHW_INSTANCE = new MediaExtractorUtils();
    public static final ConfigValueSource CONFIG_VALUE_SOURCE = new MediaExtractorUtils();
    /**
     * When one of these arrays is passed to obtainStyledAttributes, values come back at the same
     * positions as the ids, so reordering or inserting an entry shifts every index after it.
     */
    public static final int[] SCROLL_LAYOUT_ATTRS = {quote.motivation.affirm.R.attr.layout_scrollFlags,
            quote.motivation.affirm.R.attr.layout_scrollInterpolator};
    /**
     * Mixes framework attributes first with app attributes after; each value's position in the
     * returned TypedArray is its index here.
     */
    public static final int[] BOTTOM_SHEET_ATTRS = {android.R.attr.maxWidth, android.R.attr.elevation,
            quote.motivation.affirm.R.attr.backgroundTint, quote.motivation.affirm.R.attr.behavior_draggable,
            quote.motivation.affirm.R.attr.behavior_expandedOffset,
            quote.motivation.affirm.R.attr.behavior_fitToContents,
            quote.motivation.affirm.R.attr.behavior_halfExpandedRatio, quote.motivation.affirm.R.attr.behavior_hideable,
            quote.motivation.affirm.R.attr.behavior_peekHeight, quote.motivation.affirm.R.attr.behavior_saveFlags,
            quote.motivation.affirm.R.attr.behavior_skipCollapsed,
            quote.motivation.affirm.R.attr.gestureInsetBottomIgnored,
            quote.motivation.affirm.R.attr.paddingBottomSystemWindowInsets,
            quote.motivation.affirm.R.attr.paddingLeftSystemWindowInsets,
            quote.motivation.affirm.R.attr.paddingRightSystemWindowInsets,
            quote.motivation.affirm.R.attr.paddingTopSystemWindowInsets, quote.motivation.affirm.R.attr.shapeAppearance,
            quote.motivation.affirm.R.attr.shapeAppearanceOverlay};
    /**
     * The longest chip table; any index constant kept alongside it must follow this exact order.
     */
    public static final int[] CHIP_ATTRS = {android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor,
            android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable,
            quote.motivation.affirm.R.attr.checkedIcon, quote.motivation.affirm.R.attr.checkedIconEnabled,
            quote.motivation.affirm.R.attr.checkedIconTint, quote.motivation.affirm.R.attr.checkedIconVisible,
            quote.motivation.affirm.R.attr.chipBackgroundColor, quote.motivation.affirm.R.attr.chipCornerRadius,
            quote.motivation.affirm.R.attr.chipEndPadding, quote.motivation.affirm.R.attr.chipIcon,
            quote.motivation.affirm.R.attr.chipIconEnabled, quote.motivation.affirm.R.attr.chipIconSize,
            quote.motivation.affirm.R.attr.chipIconTint, quote.motivation.affirm.R.attr.chipIconVisible,
            quote.motivation.affirm.R.attr.chipMinHeight, quote.motivation.affirm.R.attr.chipMinTouchTargetSize,
            quote.motivation.affirm.R.attr.chipStartPadding, quote.motivation.affirm.R.attr.chipStrokeColor,
            quote.motivation.affirm.R.attr.chipStrokeWidth, quote.motivation.affirm.R.attr.chipSurfaceColor,
            quote.motivation.affirm.R.attr.closeIcon, quote.motivation.affirm.R.attr.closeIconEnabled,
            quote.motivation.affirm.R.attr.closeIconEndPadding, quote.motivation.affirm.R.attr.closeIconSize,
            quote.motivation.affirm.R.attr.closeIconStartPadding, quote.motivation.affirm.R.attr.closeIconTint,
            quote.motivation.affirm.R.attr.closeIconVisible, quote.motivation.affirm.R.attr.ensureMinTouchTargetSize,
            quote.motivation.affirm.R.attr.hideMotionSpec, quote.motivation.affirm.R.attr.iconEndPadding,
            quote.motivation.affirm.R.attr.iconStartPadding, quote.motivation.affirm.R.attr.rippleColor,
            quote.motivation.affirm.R.attr.shapeAppearance, quote.motivation.affirm.R.attr.shapeAppearanceOverlay,
            quote.motivation.affirm.R.attr.showMotionSpec, quote.motivation.affirm.R.attr.textEndPadding,
            quote.motivation.affirm.R.attr.textStartPadding};
    public static final int[] CHIP_GROUP_ATTRS = {quote.motivation.affirm.R.attr.checkedChip,
            quote.motivation.affirm.R.attr.chipSpacing, quote.motivation.affirm.R.attr.chipSpacingHorizontal,
            quote.motivation.affirm.R.attr.chipSpacingVertical, quote.motivation.affirm.R.attr.selectionRequired,
            quote.motivation.affirm.R.attr.singleLine, quote.motivation.affirm.R.attr.singleSelection};
    public static final int[] CLOCK_FACE_ATTRS = {quote.motivation.affirm.R.attr.clockFaceBackgroundColor,
            quote.motivation.affirm.R.attr.clockNumberTextColor};
    public static final int[] CLOCK_HAND_ATTRS = {quote.motivation.affirm.R.attr.clockHandColor,
            quote.motivation.affirm.R.attr.materialCircleRadius, quote.motivation.affirm.R.attr.selectorSize};
    public static final int[] AUTO_HIDE_SHRINK_BEHAVIOR_ATTRS = {quote.motivation.affirm.R.attr.behavior_autoHide,
            quote.motivation.affirm.R.attr.behavior_autoShrink};
    /**
     * A one-element table still goes through the same styled-attribute lookup as the longer ones,
     * with its only value at index 0.
     */
    public static final int[] AUTO_HIDE_BEHAVIOR_ATTRS = {quote.motivation.affirm.R.attr.behavior_autoHide};
    public static final int[] FLOW_LAYOUT_ATTRS = {quote.motivation.affirm.R.attr.itemSpacing,
            quote.motivation.affirm.R.attr.lineSpacing};
    public static final int[] FOREGROUND_ATTRS = {android.R.attr.foreground, android.R.attr.foregroundGravity,
            quote.motivation.affirm.R.attr.foregroundInsidePadding};
    public static final int[] INPUT_TYPE_ATTRS = {android.R.attr.inputType};
    public static final int[] MATERIAL_BUTTON_ATTRS = {android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight,
            android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable,
            quote.motivation.affirm.R.attr.backgroundTint, quote.motivation.affirm.R.attr.backgroundTintMode,
            quote.motivation.affirm.R.attr.cornerRadius, quote.motivation.affirm.R.attr.elevation,
            quote.motivation.affirm.R.attr.icon, quote.motivation.affirm.R.attr.iconGravity,
            quote.motivation.affirm.R.attr.iconPadding, quote.motivation.affirm.R.attr.iconSize,
            quote.motivation.affirm.R.attr.iconTint, quote.motivation.affirm.R.attr.iconTintMode,
            quote.motivation.affirm.R.attr.rippleColor, quote.motivation.affirm.R.attr.shapeAppearance,
            quote.motivation.affirm.R.attr.shapeAppearanceOverlay, quote.motivation.affirm.R.attr.strokeColor,
            quote.motivation.affirm.R.attr.strokeWidth};
    public static final int[] BUTTON_TOGGLE_GROUP_ATTRS = {quote.motivation.affirm.R.attr.checkedButton,
            quote.motivation.affirm.R.attr.selectionRequired, quote.motivation.affirm.R.attr.singleSelection};
    public static final int[] CALENDAR_ATTRS = {android.R.attr.windowFullscreen, quote.motivation.affirm.R.attr.dayInvalidStyle,
            quote.motivation.affirm.R.attr.daySelectedStyle, quote.motivation.affirm.R.attr.dayStyle,
            quote.motivation.affirm.R.attr.dayTodayStyle, quote.motivation.affirm.R.attr.nestedScrollable,
            quote.motivation.affirm.R.attr.rangeFillColor, quote.motivation.affirm.R.attr.yearSelectedStyle,
            quote.motivation.affirm.R.attr.yearStyle, quote.motivation.affirm.R.attr.yearTodayStyle};
    public static final int[] CALENDAR_ITEM_ATTRS = {android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop,
            android.R.attr.insetBottom, quote.motivation.affirm.R.attr.itemFillColor,
            quote.motivation.affirm.R.attr.itemShapeAppearance,
            quote.motivation.affirm.R.attr.itemShapeAppearanceOverlay, quote.motivation.affirm.R.attr.itemStrokeColor,
            quote.motivation.affirm.R.attr.itemStrokeWidth, quote.motivation.affirm.R.attr.itemTextColor};
    /**
     * Holds the same ids as RADIO_BUTTON_ATTRS, but the two arrays are separate objects.
     */
    public static final int[] CHECK_BOX_ATTRS = {quote.motivation.affirm.R.attr.buttonTint,
            quote.motivation.affirm.R.attr.useMaterialThemeColors};
    public static final int[] RADIO_BUTTON_ATTRS = {quote.motivation.affirm.R.attr.buttonTint,
            quote.motivation.affirm.R.attr.useMaterialThemeColors};
    public static final int[] SHAPEABLE_ATTRS = {quote.motivation.affirm.R.attr.shapeAppearance,
            quote.motivation.affirm.R.attr.shapeAppearanceOverlay};
    public static final int[] TEXT_APPEARANCE_LINE_HEIGHT_ATTRS = {android.R.attr.letterSpacing, android.R.attr.lineHeight,
            quote.motivation.affirm.R.attr.lineHeight};
    public static final int[] TEXT_VIEW_LINE_HEIGHT_ATTRS = {android.R.attr.textAppearance, android.R.attr.lineHeight,
            quote.motivation.affirm.R.attr.lineHeight};
    public static final int[] TOOLBAR_ATTRS = {quote.motivation.affirm.R.attr.navigationIconTint,
            quote.motivation.affirm.R.attr.subtitleCentered, quote.motivation.affirm.R.attr.titleCentered};
    public static final int[] RADIAL_ATTRS = {quote.motivation.affirm.R.attr.materialCircleRadius};
    public static final int[] OVERLAP_BEHAVIOR_ATTRS = {quote.motivation.affirm.R.attr.behavior_overlapTop};
    public static final int[] CORNER_ATTRS = {quote.motivation.affirm.R.attr.cornerFamily,
            quote.motivation.affirm.R.attr.cornerFamilyBottomLeft,
            quote.motivation.affirm.R.attr.cornerFamilyBottomRight, quote.motivation.affirm.R.attr.cornerFamilyTopLeft,
            quote.motivation.affirm.R.attr.cornerFamilyTopRight, quote.motivation.affirm.R.attr.cornerSize,
            quote.motivation.affirm.R.attr.cornerSizeBottomLeft, quote.motivation.affirm.R.attr.cornerSizeBottomRight,
            quote.motivation.affirm.R.attr.cornerSizeTopLeft, quote.motivation.affirm.R.attr.cornerSizeTopRight};
    public static final int[] SNACKBAR_ATTRS = {android.R.attr.maxWidth, quote.motivation.affirm.R.attr.actionTextColorAlpha,
            quote.motivation.affirm.R.attr.animationMode, quote.motivation.affirm.R.attr.backgroundOverlayColorAlpha,
            quote.motivation.affirm.R.attr.backgroundTint, quote.motivation.affirm.R.attr.backgroundTintMode,
            quote.motivation.affirm.R.attr.elevation, quote.motivation.affirm.R.attr.maxActionInlineWidth};
    /**
     * Lists framework and app fontFamily as separate entries, so both can be read independently.
     */
    public static final int[] TEXT_APPEARANCE_ATTRS = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight, quote.motivation.affirm.R.attr.fontFamily,
            quote.motivation.affirm.R.attr.fontVariationSettings, quote.motivation.affirm.R.attr.textAllCaps,
            quote.motivation.affirm.R.attr.textLocale};
    public static final int[] TEXT_INPUT_EDIT_TEXT_ATTRS = {quote.motivation.affirm.R.attr.textInputLayoutFocusedRectEnabled};
    public static final int[] TEXT_INPUT_LAYOUT_ATTRS = {android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth,
            android.R.attr.minWidth, android.R.attr.hint, quote.motivation.affirm.R.attr.boxBackgroundColor,
            quote.motivation.affirm.R.attr.boxBackgroundMode, quote.motivation.affirm.R.attr.boxCollapsedPaddingTop,
            quote.motivation.affirm.R.attr.boxCornerRadiusBottomEnd,
            quote.motivation.affirm.R.attr.boxCornerRadiusBottomStart,
            quote.motivation.affirm.R.attr.boxCornerRadiusTopEnd,
            quote.motivation.affirm.R.attr.boxCornerRadiusTopStart, quote.motivation.affirm.R.attr.boxStrokeColor,
            quote.motivation.affirm.R.attr.boxStrokeErrorColor, quote.motivation.affirm.R.attr.boxStrokeWidth,
            quote.motivation.affirm.R.attr.boxStrokeWidthFocused, quote.motivation.affirm.R.attr.counterEnabled,
            quote.motivation.affirm.R.attr.counterMaxLength,
            quote.motivation.affirm.R.attr.counterOverflowTextAppearance,
            quote.motivation.affirm.R.attr.counterOverflowTextColor,
            quote.motivation.affirm.R.attr.counterTextAppearance, quote.motivation.affirm.R.attr.counterTextColor,
            quote.motivation.affirm.R.attr.endIconCheckable, quote.motivation.affirm.R.attr.endIconContentDescription,
            quote.motivation.affirm.R.attr.endIconDrawable, quote.motivation.affirm.R.attr.endIconMode,
            quote.motivation.affirm.R.attr.endIconTint, quote.motivation.affirm.R.attr.endIconTintMode,
            quote.motivation.affirm.R.attr.errorContentDescription, quote.motivation.affirm.R.attr.errorEnabled,
            quote.motivation.affirm.R.attr.errorIconDrawable, quote.motivation.affirm.R.attr.errorIconTint,
            quote.motivation.affirm.R.attr.errorIconTintMode, quote.motivation.affirm.R.attr.errorTextAppearance,
            quote.motivation.affirm.R.attr.errorTextColor, quote.motivation.affirm.R.attr.expandedHintEnabled,
            quote.motivation.affirm.R.attr.helperText, quote.motivation.affirm.R.attr.helperTextEnabled,
            quote.motivation.affirm.R.attr.helperTextTextAppearance, quote.motivation.affirm.R.attr.helperTextTextColor,
            quote.motivation.affirm.R.attr.hintAnimationEnabled, quote.motivation.affirm.R.attr.hintEnabled,
            quote.motivation.affirm.R.attr.hintTextAppearance, quote.motivation.affirm.R.attr.hintTextColor,
            quote.motivation.affirm.R.attr.passwordToggleContentDescription,
            quote.motivation.affirm.R.attr.passwordToggleDrawable, quote.motivation.affirm.R.attr.passwordToggleEnabled,
            quote.motivation.affirm.R.attr.passwordToggleTint, quote.motivation.affirm.R.attr.passwordToggleTintMode,
            quote.motivation.affirm.R.attr.placeholderText, quote.motivation.affirm.R.attr.placeholderTextAppearance,
            quote.motivation.affirm.R.attr.placeholderTextColor, quote.motivation.affirm.R.attr.prefixText,
            quote.motivation.affirm.R.attr.prefixTextAppearance, quote.motivation.affirm.R.attr.prefixTextColor,
            quote.motivation.affirm.R.attr.shapeAppearance, quote.motivation.affirm.R.attr.shapeAppearanceOverlay,
            quote.motivation.affirm.R.attr.startIconCheckable,
            quote.motivation.affirm.R.attr.startIconContentDescription,
            quote.motivation.affirm.R.attr.startIconDrawable, quote.motivation.affirm.R.attr.startIconTint,
            quote.motivation.affirm.R.attr.startIconTintMode, quote.motivation.affirm.R.attr.suffixText,
            quote.motivation.affirm.R.attr.suffixTextAppearance, quote.motivation.affirm.R.attr.suffixTextColor};
    /**
     * The order gives textAppearance index 0 and the two enforcement flags indices 1 and 2.
     */
    public static final int[] THEME_ENFORCEMENT_ATTRS = {android.R.attr.textAppearance, quote.motivation.affirm.R.attr.enforceMaterialTheme,
            quote.motivation.affirm.R.attr.enforceTextAppearance};

    /**
     * Bit 4 of flags forces the lower bound to 1 and bit 8 lifts the upper bound to
     * Long.MAX_VALUE; for example, flags 12 turns any given range into 1..Long.MAX_VALUE before
     * parsing. The last parameter is ignored.
     */
    public static long getSystemPropertyLongWithDefaults(String propertyName, long defaultValue, long minValue, long maxValue, int flags, Object unused) {
        long finalMin = (flags & 4) != 0 ? 1L : minValue;
        long finalMax = (flags & 8) != 0 ? Long.MAX_VALUE : maxValue;
        return getSystemPropertyLong(propertyName, defaultValue, finalMin, finalMax);
    }

    /**
     * Changes only ASCII 'A' to 'Z'; other characters such as 'Ä' stay as they are. If no capital
     * is found, the same String instance is returned and no copy is made. A null argument throws
     * NullPointerException at length().
     */
    public static String toLowerCase(String string) {
        int length = string.length();
        for (int i = 0; i < length; i++) {
            char c = string.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                char[] chars = string.toCharArray();
                // Resumes at the first capital found, because every earlier character is already
                // known to have no ASCII capital; "abC1D" becomes "abc1d".
                for (; i < length; i++) {
                    char d = chars[i];
                    if (d >= 'A' && d <= 'Z') {
                        // flipping bit 0x20 turns an ASCII capital into its lower-case letter
                        chars[i] = (char) (d ^ 0x20);
                    }
                }
                return String.valueOf(chars);
            }
        }
        return string;
    }

    /**
     * Writes the class name, '{' and the identity hash in hex, for example "Foo{1b6d3586"; no
     * closing brace is written here. A null object writes just "null".
     */
    public static void appendObjectTag(Object object, StringBuilder stringBuilder) {
        String checkClass;
        if (object != null) {
            checkClass = object.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the binary name is cut after its
            // last dot instead; "a.b.Outer$1" gives "Outer$1".
            if (checkClass.length() <= 0) {
                checkClass = object.getClass().getName();
                int i = checkClass.lastIndexOf('.');
                if (i > 0) {
                    checkClass = checkClass.substring(i + 1);
                }
            }
            stringBuilder.append(checkClass);
            stringBuilder.append('{');
            stringBuilder.append(Integer.toHexString(System.identityHashCode(object)));
        }
        else {
            checkClass = "null";
            stringBuilder.append(checkClass);
        }
    }

    /**
     * Rounds each of the first six costs up into intCosts and returns their minimum, starting from
     * the min argument. minCounts ends with 1 at every index whose rounded cost equals that
     * minimum. For example, costs {0.5,1.2,1,1,1,1.25} give intCosts {1,2,1,1,1,2}, return 1 and
     * set minCounts to {1,0,1,1,1,0}. All arrays need at least six slots.
     */
    public static int computeBreakCosts(float[] costs, int[] intCosts, int min, byte[] minCounts) {
        Arrays.fill(minCounts, (byte) 0);
        for (int i = 0; i < 6; i++) {
            intCosts[i] = (int) Math.ceil(costs[i]);
            int cost = intCosts[i];
            if (min > cost) {
                // A strictly smaller cost voids every earlier tie, so the marks are cleared before
                // the new minimum is recorded.
                Arrays.fill(minCounts, (byte) 0);
                min = cost;
            }
            if (min == cost) {
                minCounts[i]++;
            }
        }
        return min;
    }

    /**
     * Passes the exception to the context's CoroutineExceptionHandler if there is one, and
     * otherwise to ThreadPoolExceptions.report. If looking up or running the handler throws, that
     * failure goes to the same report instead.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.get(CoroutineExceptionHandler.Key);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        }
        catch (Throwable throwable) {
            // If the handler rethrows the very exception it was given, that exception is reported
            // as is; any other failure is wrapped with the message and passed with the original to
            // h_2.f before being reported.
            if (exception != throwable) {
                String message = "Exception while trying to handle coroutine exception";
                RuntimeException wrapped = new RuntimeException(message, throwable);
                h_2.f(wrapped, exception);
                exception = wrapped;
            }
            ThreadPoolExceptions.report(context, exception);
            return;
        }

        ThreadPoolExceptions.report(context, exception);
    }

    @Override
    public void onSeekTo(long l) {
    }

    /**
     * Returns the constant -1 for any argument, and the argument is not read.
     */
    @Override
    public long getTimestampUs(zzps zzps) {
        return -1L;
    }

    /**
     * The listener must be a zzefi; any other type throws ClassCastException at the cast.
     */
    @Override
    public void notifyAdClicked(Object listener) {
        ((zzefi) listener).onAdClicked();
    }

    /**
     * Returns true when the file has any track whose MIME type starts with "audio/". The mp4a-latm
     * check comes first, but the second prefix also matches it, so the order changes only which
     * index is found and logged. An IOException from setDataSource is printed and gives false.
     */
    public static boolean hasAudioTrack(String file) {
        MediaExtractor extractor = new MediaExtractor();

        int trackIndex = -1;

        try {
            extractor.setDataSource(file);

            // first check for mp4a track

            trackIndex = selectTrack(extractor, "audio/mp4a-latm");
            if (trackIndex < 0) {
                // else check for any audio track
                trackIndex = selectTrack(extractor, "audio/");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Runs after both the normal and the IOException path, since that exception is caught
        // above.
        extractor.release();

        return trackIndex >= 0;
    }
    /**
     * Mirrors hasAudioTrack: AVC is tried first, then any "video/" track, and the result is true
     * whenever either one is found.
     */
    public static boolean hasVideoTrack(String file) {
        MediaExtractor extractor = new MediaExtractor();

        int trackIndex = -1;

        try {
            extractor.setDataSource(file);
            // first check for avc track
            trackIndex = selectTrack(extractor, "video/avc");
            if(trackIndex<0) {
                // else check for any video track
                trackIndex = selectTrack(extractor, "video/");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        extractor.release();

        return trackIndex >= 0;
    }


    /**
     * Reports the index of the first track whose MIME type starts with mimePrefix, or -1 when none
     * matches. The extractor's own track selection is not changed here. Any exception, such as a
     * format with no MIME string, is logged and also gives -1. For example, tracks [video/avc,
     * audio/mp4a-latm] with prefix "audio/" give 1.
     */
    public static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        try {
            // Select the first track whose MIME type starts with the prefix, ignore the rest.
            int numTracks = extractor.getTrackCount();
            for (int i = 0; i < numTracks; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith(mimePrefix)) {
                    Logger2.debug("CodecUtil",
                            "Extractor selected track " + i + " (" + mime + "): " + format);
                    return i;
                }
            }
        } catch (Exception e) {
            Logger2.error("CodecUtil", s0_2.c("Extractor selected track error: ").append(e.toString()).toString());
        }

        return -1;
    }

    /**
     * Always throws. The hex code is left-padded to four digits; a char never exceeds 0xFFFF, so
     * the substring length is never negative. For example, 'é' gives "Illegal character: é
     * (0x00e9)".
     */
    public static void throwIllegalCharacter(char c) {
        String hex = Integer.toHexString(c);
        String padded = "0000".substring(0, 4 - hex.length()) + hex;
        throw new IllegalArgumentException("Illegal character: " + c + " (0x" + padded + ")");
    }

    /**
     * Accepts CR, '*', '>', space, ASCII digits and ASCII capitals; in findBreakPosition these are
     * the cheap characters for mode 3.
     */
    public static boolean isWordChar(char c) {
        return isSpecialChar(c) || c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z';
    }

    /**
     * Picks one of six modes, 0 to 5, for the text from startPos. Each mode's running cost grows
     * per character by its own rates, with fractions standing for characters that share a unit. It
     * decides either once at least four characters have been read or at the end of the text. For
     * example, mode 0 with "12" ends at costs 1.0, 2.33, 2.33, 2.33, 2.5 and 3.25, which round to
     * {1,3,3,3,3,4}, so it returns 0.
     */
    public static int findBreakPosition(CharSequence text, int startPos, int currentMode) {
        // If nothing is left to read, the current mode is kept.
        if (startPos >= text.length()) {
            return currentMode;
        }
        float[] costs;
        // Staying in the current mode starts at cost 0, and every other mode starts one unit
        // higher (two when leaving a non-zero mode), with mode 5 a quarter above the rest.
        if (currentMode == 0) {
            costs = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.25F};
        } else {
            costs = new float[]{1.0F, 2.0F, 2.0F, 2.0F, 2.0F, 2.25F};
            costs[currentMode] = 0.0F;
        }

        int charsProcessed = 0;
        while (true) {
            int position = startPos + charsProcessed;
            // At the end of the text, mode 0 wins any tie for the minimum. Otherwise modes 5, 4, 2
            // and 3 win only as the single cheapest, in that order, and mode 1 is the fallback.
            if (position == text.length()) {
                byte[] minCounts = new byte[6];
                int[] intCosts = new int[6];
                int min = computeBreakCosts(costs, intCosts, Integer.MAX_VALUE, minCounts);
                int minCount = 0;
                for (int i = 0; i < 6; i++) {
                    minCount += minCounts[i];
                }
                if (intCosts[0] == min) {
                    return 0;
                }
                if (minCount == 1 && minCounts[5] > 0) {
                    return 5;
                }
                if (minCount == 1 && minCounts[4] > 0) {
                    return 4;
                }
                if (minCount == 1 && minCounts[2] > 0) {
                    return 2;
                }
                if (minCount == 1 && minCounts[3] > 0) {
                    return 3;
                }
                return 1;
            }
            char c = text.charAt(position);
            charsProcessed++;

            // Digits cost half a unit, so two digits share one. A pending half is rounded up
            // before any other character, so "1A" costs 0.5, then 1, then 2.
            if (isDigit(c)) {
                costs[0] += 0.5F;
            } else if (isHighLatin1(c)) {
                costs[0] = (float) Math.ceil(costs[0]);
                costs[0] += 2.0F;
            } else {
                costs[0] = (float) Math.ceil(costs[0]);
                costs[0] += 1.0F;
            }

            // Mode 1 is cheap for space, digits and capitals, mode 2 for space, digits and lower
            // case. Both charge twice as much for other ASCII characters and four times as much
            // for 0x80 to 0xFF.
            if (c == ' ' || c >= '0' && c <= '9' || c >= 'A' && c <= 'Z') {
                costs[1] += 0.6666667F;
            } else if (isHighLatin1(c)) {
                costs[1] += 2.6666667F;
            } else {
                costs[1] += 1.3333334F;
            }

            if (c == ' ' || c >= '0' && c <= '9' || c >= 'a' && c <= 'z') {
                costs[2] += 0.6666667F;
            } else if (isHighLatin1(c)) {
                costs[2] += 2.6666667F;
            } else {
                costs[2] += 1.3333334F;
            }

            // Mode 3's cheap set is the isWordChar set; any other character costs far more, so one
            // such character quickly rules the mode out.
            if (isWordChar(c)) {
                costs[3] += 0.6666667F;
            } else if (isHighLatin1(c)) {
                costs[3] += 4.3333335F;
            } else {
                costs[3] += 3.3333333F;
            }

            // Mode 4 covers ' ' through '^' at three quarters of a unit each.
            if (c >= ' ' && c <= '^') {
                costs[4] += 0.75F;
            } else if (isHighLatin1(c)) {
                costs[4] += 4.25F;
            } else {
                costs[4] += 3.25F;
            }

            // Mode 5 grows by exactly one per character, whatever the character.
            costs[5] += 1.0F;
            // Before four characters have been read, no early decision is made, so short runs
            // cannot switch modes on a single cheap character.
            if (charsProcessed >= 4) {
                int[] intCosts = new int[6];
                byte[] minCounts = new byte[6];
                computeBreakCosts(costs, intCosts, Integer.MAX_VALUE, minCounts);
                int minCount = 0;
                for (int i = 0; i < 6; i++) {
                    minCount += minCounts[i];
                }

                // Mode 0 ends the scan early only when it is strictly below every other mode; a
                // tie does not count.
                if (intCosts[0] < intCosts[5] && intCosts[0] < intCosts[1] && intCosts[0] < intCosts[2] && intCosts[0] < intCosts[3] && intCosts[0] < intCosts[4]) {
                    return 0;
                }
                // The scan continues only while mode 5 is no cheaper than mode 0 and at least one
                // of modes 1 to 4 shares the minimum. Otherwise mode 5 is returned at once.
                if (intCosts[5] >= intCosts[0] && minCounts[1] + minCounts[2] + minCounts[3] + minCounts[4] != 0) {
                    if (minCount == 1 && minCounts[4] > 0) {
                        return 4;
                    }
                    if (minCount == 1 && minCounts[2] > 0) {
                        return 2;
                    }
                    if (minCount == 1 && minCounts[3] > 0) {
                        return 3;
                    }
                    // Mode 1 must beat modes 0, 5, 4 and 2 by more than one whole unit before it
                    // can be chosen early.
                    if (intCosts[1] + 1 < intCosts[0] && intCosts[1] + 1 < intCosts[5] && intCosts[1] + 1 < intCosts[4] && intCosts[1] + 1 < intCosts[2]) {
                        if (intCosts[1] < intCosts[3]) {
                            return 1;
                        }
                        // When modes 1 and 3 tie, characters are scanned from one past the next
                        // unread position. A CR, '*' or '>' met before any non-word character
                        // chooses 3; a non-word character or the end of the text chooses 1.
                        if (intCosts[1] == intCosts[3]) {
                            for (int p = startPos + charsProcessed + 1; p < text.length(); p++) {
                                char next = text.charAt(p);
                                if (isSpecialChar(next)) {
                                    return 3;
                                }
                                if (!isWordChar(next)) {
                                    break;
                                }
                            }
                            return 1;
                        }
                    }
                    // Without a decision, reading goes on; because startPos is below the length,
                    // position reaches the length exactly and the end-of-text branch ends the
                    // loop.
                    continue;
                }
                return 5;
            }
        }
    }

    /**
     * first must be as long as second or exactly one longer, or IllegalArgumentException is
     * thrown. Characters alternate starting with first, so "ace" and "bd" give "abcde".
     */
    public static String interleave(String first, String second) {
        int difference = first.length() - second.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        int length = first.length();
        int capacity = second.length() + length;
        StringBuilder builder = new StringBuilder(capacity);
        for (int i = 0; i < first.length(); i++) {
            builder.append(first.charAt(i));
            if (second.length() > i) {
                builder.append(second.charAt(i));
            }
        }
        return builder.toString();
    }

    /**
     * Java's % keeps the dividend's sign, so a negative remainder is moved up by the divisor; -7
     * and 3 give -1, then 2. A zero divisor throws ArithmeticException.
     */
    public static final int floorMod(int dividend, int divisor) {
        int remainder = dividend % divisor;
        return remainder < 0 ? remainder + divisor : remainder;
    }

    /**
     * With no style, a single id returns the map's own Style object, which is null if the id is
     * missing. Several ids are merged in array order into a new Style. A null or empty id array
     * returns null. With a given style, every looked-up Style is merged into that same object in
     * place, and the object is returned.
     */
    public static Style resolveStyle(Style style, String[] styleIds, Map styles) {
        int i = 0;
        if (style == null) {
            if (styleIds == null) {
                return null;
            }
            if (styleIds.length == 1) {
                return (Style) styles.get(styleIds[0]);
            }
            if (styleIds.length > 1) {
                Style merged = new Style();
                int length = styleIds.length;
                for (; i < length; i++) {
                    merged.merge((Style) styles.get(styleIds[i]));
                }
                return merged;
            }
        } else {
            if (styleIds != null && styleIds.length == 1) {
                style.merge((Style) styles.get(styleIds[0]));
                return style;
            }
            if (styleIds != null && styleIds.length > 1) {
                int length = styleIds.length;
                for (; i < length; i++) {
                    style.merge((Style) styles.get(styleIds[i]));
                }
            }
        }
        return style;
    }

    /**
     * Each call builds a new zzql from the same two fixed arguments.
     */
    @Override
    public zzqm createClock() {
        return new zzql(-9223372036854775807L, 0L);
    }

    /**
     * The value is fetched through the call chain on every call; nothing is cached here.
     */
    @Override
    public Object getConfigValue() {
        zzdz<Long> flag = zzea.b;
        return zzno.v.zza().C();
    }

    /**
     * Returns a new one-element array on every call, so callers can change it without affecting
     * later calls.
     */
    @Override
    public zzalu[] zza() {
        return new zzalu[]{new zzanb(0)};
    }

    /**
     * Returns null both when the property is unset and when reading it throws SecurityException,
     * so callers treat a denied read as if the property were not set.
     */
    public static final String getSystemProperty(String propertyName) {
        int holderValue = CoroutineContextHolder.value;
        String value = null;
        try {
            value = System.getProperty(propertyName);
        } catch (SecurityException e) {
            // property not readable; treated as unset
        }
        return value;
    }

    /**
     * Uses the same flag bits as the long version. The value is checked against int bounds before
     * the cast, so narrowing it to int never changes it.
     */
    public static int getSystemPropertyInt(String name, int defaultValue, int minValue, int maxValue, int flags, Object unused) {
        int defaultMin;
        if ((flags & 4) != 0)
        defaultMin = 1;
        else defaultMin = minValue;

        int defaultMax;
        if ((flags & 8) != 0) {
            defaultMax = Integer.MAX_VALUE;
        } else defaultMax = maxValue;

        return (int) getSystemPropertyLong(name, defaultValue, defaultMin, defaultMax);

    }

    /**
     * An unset property returns defaultValue without a range check. A set value must be an
     * optional '+' or '-' followed only by decimal digits; it may not be empty, a bare sign,
     * padded or larger than a long. Any such failure throws IllegalStateException, and so does a
     * parsed value outside minValue..maxValue. For example, "+42" gives 42 and "12a" throws.
     */
    public static final long getSystemPropertyLong(String propertyName, long defaultValue, long minValue, long maxValue) {
        String value = getSystemProperty(propertyName);
        if (value != null) {
            ImageLoader.reserve(10);
            int length = value.length();
            Long parsed;
            parsing: {
                invalid: {
                    if (length != 0) {
                        char firstChar = value.charAt(0);
                        // A first character below '0' must be a sign followed by at least one more
                        // character. Letters and other characters above '9' take the digit path
                        // and fail at Character.digit, which also accepts non-ASCII decimal
                        // digits.
                        int comparison = Intrinsics.compare(firstChar, 48);
                        // Positive values may reach only -Long.MAX_VALUE before negation, while
                        // negative input may reach Long.MIN_VALUE; this asymmetry lets
                        // "-9223372036854775808" parse.
                        long limit = -9223372036854775807L;
                        boolean negative;
                        int index;
                        if (comparison < 0) {
                            if (length == 1) {
                                break invalid;
                            }
                            if (firstChar == '-') {
                                limit = Long.MIN_VALUE;
                                negative = true;
                            } else {
                                if (firstChar != '+') {
                                    break invalid;
                                }
                                negative = false;
                            }
                            index = 1;
                        } else {
                            negative = false;
                            index = 0;
                        }
                        // digits are accumulated as a negative number so that Long.MIN_VALUE fits
                        long result = 0L;
                        long limitBeforeMultiply = -256204778801521550L;
                        while (true) {
                            if (index >= length) {
                                if (negative) {
                                    parsed = result;
                                    break parsing;
                                }
                                parsed = -result;
                                break parsing;
                            }
                            int digit = Character.digit((int) value.charAt(index), 10);
                            if (digit < 0) {
                                break;
                            }
                            // When the running value drops below the threshold, the threshold is
                            // recomputed once as limit/10. Still being below it means the next
                            // multiplication by ten would go past limit, so parsing fails.
                            if (result < limitBeforeMultiply) {
                                if (limitBeforeMultiply != -256204778801521550L) {
                                    break;
                                }
                                limitBeforeMultiply = limit / 10;
                                if (result < limitBeforeMultiply) {
                                    break;
                                }
                            }
                            long multiplied = result * 10;
                            long digitValue = digit;
                            // Subtracting the digit must not go past limit. For
                            // "9223372036854775808", multiplied is -9223372036854775800, below
                            // limit+8 = -9223372036854775799, so parsing fails; with a leading
                            // '-', it passes.
                            if (multiplied < limit + digitValue) {
                                break;
                            }
                            result = multiplied - digitValue;
                            index++;
                        }
                    }
                }
                parsed = null;
            }
            if (parsed == null) {
                String message = "System property '" + propertyName + "' has unrecognized value '" + value + "'";
                throw new IllegalStateException(message.toString());
            }
            defaultValue = parsed;
            // Only a parsed value is range-checked; the message shows both bounds and the
            // offending value.
            if (!(minValue <= defaultValue && defaultValue <= maxValue)) {
                StringBuilder builder = new StringBuilder();
                builder.append("System property '");
                builder.append(propertyName);
                builder.append("' should be in range ");
                builder.append(minValue);
                StringBuilderHelper.append(builder, "..", maxValue, ", but is '");
                String message = builder.append(defaultValue).append('\'').toString();
                throw new IllegalStateException(message.toString());
            }
        }
        return defaultValue;
    }

    /**
     * The delegate must be a CardView$a whose field a holds a CardDrawable; otherwise the casts
     * throw ClassCastException.
     */
    public CardDrawable getCardBackground(CardViewDelegate cardViewDelegate) {
        return (CardDrawable) ((CardView$a) cardViewDelegate).a;
    }

    public float getRadius(CardViewDelegate view) {
        return getCardBackground(view).radius;
    }

    public float getShadowSize(CardViewDelegate view) {
        return getCardBackground(view).shadowSize;
    }

    /**
     * The drawable is changed and redrawn only when the radius or either padding flag differs from
     * what it already holds. The padding step below runs on every call.
     */
    public void setRadius(CardViewDelegate view, float f) {

        CardDrawable cardDrawable = getCardBackground(view);
        CardView$a delegate = (CardView$a) view;
        boolean useCompatPadding = delegate.this$0.getUseCompatPadding();
        boolean preventCornerOverlap = delegate.a();
        if (f != cardDrawable.radius
                || cardDrawable.useCompatPadding != useCompatPadding
                || cardDrawable.preventCornerOverlap != preventCornerOverlap) {
            cardDrawable.radius = f;
            cardDrawable.useCompatPadding = useCompatPadding;
            cardDrawable.preventCornerOverlap = preventCornerOverlap;
            cardDrawable.updateBounds(null);
            cardDrawable.invalidateSelf();
        }
        // Without compat padding, all four values passed to delegate.b are zero. With it, the
        // shadow padding is rounded up and passed as horizontal, vertical, horizontal, vertical,
        // so opposite sides always match.
        if (!delegate.this$0.getUseCompatPadding()) {
            delegate.b(0, 0, 0, 0);
        } else {
            float radius = getCardBackground(view).radius;
            float shadowSize = getCardBackground(view).shadowSize;
            int horizontal = (int) Math.ceil(CardShadowPadding.calculateHorizontalPadding(radius, shadowSize, delegate.a()));
            int vertical = (int) Math.ceil(CardShadowPadding.calculateVerticalPadding(radius, shadowSize, delegate.a()));
            delegate.b(horizontal, vertical, horizontal, vertical);
        }
    }

    /**
     * Accepts ASCII '0' to '9' only, unlike Character.isDigit.
     */
    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Covers 0x80 through 0xFF, the characters that every mode in findBreakPosition charges extra
     * for.
     */
    public static boolean isHighLatin1(char c) {
        return c >= '\u0080' && c <= '\u00ff';
    }

    /**
     * These three characters count as word characters and decide the mode 1 versus 3 look-ahead in
     * findBreakPosition.
     */
    public static boolean isSpecialChar(char c) {
        return c == '\r' || c == '*' || c == '>';
    }
}
