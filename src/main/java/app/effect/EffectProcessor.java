/*
 * Turns each effect's parameter object into calls on a PlayerEngine. applyParam switches on the
 * numeric tool id, casts the Param to the subtype paired with that id and hands it to one private
 * handler; an unmatched id makes no call. Many handlers share one pattern: when the param's
 * resUpdate flag is set they first push resource settings and clear the flag, so that step runs
 * once per change, and then push the per-call values every time. The processor holds no state of
 * its own besides the player; everything it changes lives in the params and the player.
 */
package app.effect;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.cydelor.lurker.player.PlayerEngine;

import effect.param.Param;
import effect.param.ParamAlphaMix;
import effect.param.ParamBeautyGPU;
import effect.param.ParamBeautyTune;
import effect.param.ParamBeautyVideo;
import effect.param.ParamBling;
import effect.param.ParamBlurAlphaMix;
import effect.param.ParamBrightness;
import effect.param.ParamColorAdjust;
import effect.param.ParamContours;
import effect.param.ParamControlPoint;
import effect.param.ParamDeform;
import params.ParamFaceTune;
import effect.param.ParamFaceWarp;
import effect.param.ParamFacialShape;
import params.ParamFit;
import effect.param.ParamGlitch;
import effect.param.ParamLandmarks;
import effect.param.ParamMakeup;
import effect.param.ParamMaskAlpha;
import effect.param.ParamMaskColor;
import effect.param.ParamMaskSingle;
import params.ParamMuscle;
import effect.param.ParamPair;
import effect.param.ParamPathPoints;
import effect.param.ParamSharpen;
import effect.param.ParamSketch;
import effect.param.ParamSkin;
import effect.param.ParamSpirit;
import effect.param.ParamSticker;
import effect.param.ParamText;
import effect.param.ParamTilt;
import effect.param.ParamTimeRange;
import effect.param.ParamTransBlur;
import effect.param.ParamTransform6;
import effect.param.ParamVignette;
import text.symbols.SpecialCodes;
import app.util2.Logger2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/**
 * 特效引擎处理类：负责具体的每种Param逻辑
 */
public final class EffectProcessor {
    /**
     * Every handler writes through this one player, which is supplied by the owner, so calls here
     * act on the views that owner created.
     */
    public final PlayerEngine player;

    public EffectProcessor(PlayerEngine player) {
        this.player = player;
    }
    /**
     * The cast in each case is unchecked, so the caller must pass the Param subtype created for
     * the same id; a mismatch throws ClassCastException. Handlers address the view through
     * toolId.nativeId, while the switch uses toolId.toolId.
     */
    public void applyParam(SpecialCodes.ToolId toolId, Param param) {

        switch (toolId.toolId) {
            case 40961:
                doTaller(toolId, (ParamLandmarks) param);
                break;
            case 40962:
                doShape(toolId, (ParamContours) param);
                break;
            case 40963:
            // Both ids share the ParamTransform6 handler.
            case 40964:   // 形变
                doDeform(toolId, (ParamTransform6) param);
                break;
            case 40965:
                doDeformParam(toolId, (ParamDeform) param);
                break;
            case 41217:   // 肌肉
                doMuscle(toolId, (ParamMuscle) param);
                break;
            case 41729:
                doMaskSingle(toolId, (ParamMaskSingle) param);
                break;
            case 41730:
                doMaskColor(toolId, (ParamMaskColor) param);
                break;
            case 41731:
                doMaskAlpha(toolId, (ParamMaskAlpha) param);
                break;
            case 41218:  // 贴合
                doFit(toolId, (ParamFit) param);
                break;
            case 5120:  // 氛围
                doAmbient(toolId, (ParamSkin) param);
                break;
            // These three ids share one handler that needs only the native id, which is why it is
            // public and takes an int.
            case 41473:
            case 41474:
            case 41475:
                applyTransBlur(toolId.nativeId, (ParamTransBlur) param);
                break;
            case 8240:
                doFaceTune(toolId, (ParamFaceTune) param);
                break;
            case 8208:
                doGPUBeauty(toolId, (ParamBeautyGPU) param);
                break;
            case 8209:
                doGPUBeautyVideo(toolId, (ParamBeautyVideo) param);
                break;
            case 8210:
                doGPUBeautyTune(toolId, (ParamBeautyTune) param);
                break;
            case 8241:
                doFacialShape(toolId, (ParamFacialShape) param);
                break;
            case 8256:
                doSticker(toolId, (ParamSticker) param);
                break;
            case 8257:
                doFaceWrap(toolId, (ParamFaceWarp) param);
                break;
            case 8224:
                doMakeup(toolId, (ParamMakeup) param);
                break;
            case 8225:
                doVignette(toolId, (ParamVignette) param);
                break;
            case 8258:
                doMagicMirror(toolId, (ParamPathPoints) param);
                break;
            case 4352:
                doBrightness(toolId, (ParamBrightness) param);
                break;
            case 4353:
                doColorAdjust(toolId, (ParamColorAdjust) param);
                break;
            case 135:
                doAlphaMix(toolId, (ParamAlphaMix) param);
                break;
            case 41476:
                doBlurAlphaMix(toolId, (ParamBlurAlphaMix) param);
                break;
            case 137:
                doSharpen(toolId, (ParamSharpen) param);
                break;
            case 40966:
                doTilt(toolId, (ParamTilt) param);
                break;
            case 8449:
                doGlitch(toolId, (ParamGlitch) param);
                break;
            case 43521:
                doSpirit(toolId, (ParamSpirit) param);
                break;
            case 40977:
                doControlPoint(toolId, (ParamControlPoint) param);
                break;
            case 4096:
                doFilter(toolId, (ParamText) param);
                break;
            case 16165:
                doTimeRange(toolId, (ParamTimeRange) param);
                break;
            case 5376:
                doBling(toolId, (ParamBling) param);
                break;
            case 45059:
                doSketch(toolId, (ParamSketch) param);
                break;
            case 41985:
                doPair(toolId, (ParamPair) param);
                break;
            default:
                break;
        }
    }

    /**
     * Taller
     */
    private void doTaller(SpecialCodes.ToolId toolId, ParamLandmarks param) {
        // No call is made while the item list is empty, so an empty list does not send an empty
        // array.
        if (!param.items.isEmpty()) {
            player.setViewKeyValueArrayFloat(toolId.nativeId, "taller_params", param.values);
        }
    }

    /**
     * Shape
     */
    private void doShape(SpecialCodes.ToolId toolId, ParamContours param) {
        // Same guard as doTaller: nothing is sent while there are no items.
        if (!param.items.isEmpty()) {
            player.setViewKeyValueArrayFloat(toolId.nativeId, "bulge_params", param.values);
        }
    }

    private void doDeform(SpecialCodes.ToolId toolId, ParamTransform6 param) {
        Logger2.error("EffectProcessor", "deform param : " + param.toString());
        // Sends only when at least one of the first three smear entries is non-zero; for example
        // {0, 0, 0.5} sends, {0, 0, 0} does not. The action array is sent before the params.
        if (!(param.smear[0] == 0 && param.smear[1] == 0 && param.smear[2] == 0)) {
            player.setViewKeyValueArrayInt(toolId.nativeId, "smear_action", param.action);
            player.setViewKeyValueArrayFloat(toolId.nativeId, "smear_params", param.smear);
        }
    }

    private void doDeformParam(SpecialCodes.ToolId toolId, ParamDeform param) {
        // Sent on every call with a fixed 0 as the second argument and no emptiness check.
        player.setParamDistort(toolId.nativeId, 0f, param.params);
    }

    private void doMuscle(SpecialCodes.ToolId toolId, ParamMuscle param) {
        Logger2.warn("EffectProcessor", "muscle param : " + param.toString());
        // Resource keys go out only after a resource change; clearing the flag makes later calls
        // send just muscle_params.
        if (param.resUpdate) {
            // The encryption flag travels as a one-element int array, 1 when encrypted and 0
            // otherwise, and is set before the resource key.
            player.setViewKeyValueArrayInt(toolId.nativeId, "muscle_res_enc", new int[]{param.encrypt ? 1 : 0});
            player.setViewKeyValueString(toolId.nativeId, "muscle_res", null);
            param.resUpdate = false;
        }

        player.setViewKeyValueArrayFloat(toolId.nativeId, "muscle_params", param.params);
    }

    private void doMaskSingle(SpecialCodes.ToolId toolId, ParamMaskSingle param) {
        if (!param.isEmpty()) {
            // Two resource pairs, brush and sk_clr, each get their encryption flag before their
            // resource key; both read the same encrypt field.
            if (param.resUpdate) {
                player.setViewKeyValueArrayInt(toolId.nativeId, "brush_res_enc", new int[]{param.encrypt ? 1 : 0});
                player.setViewKeyValueString(toolId.nativeId, "brush_res", null);

                player.setViewKeyValueArrayInt(toolId.nativeId, "sk_clr_res_enc", new int[]{param.encrypt ? 1 : 0});
                player.setViewKeyValueString(toolId.nativeId, "sk_clr_res", null);

                param.resUpdate = false;
            }

            // Eraser mode is forced to 0 on every push, before the brush params and action are
            // sent.
            player.setViewKeyValueArrayInt(toolId.nativeId, "brush_eraser", new int[]{0});
            player.setViewKeyValueArrayFloat(toolId.nativeId, "brush_params", param.brushParams);
            player.setViewKeyValueArrayInt(toolId.nativeId, "brush_action", param.action);

            // Strength goes to a separate key from the brush values.
            player.setViewKeyValueArrayFloat(toolId.nativeId, "sk_clr_params", param.strength);
        }
    }

    private void doMaskColor(SpecialCodes.ToolId toolId, ParamMaskColor param) {
        if (!param.isEmpty()) {
            // On a resource change the mask brush and view resource are reset before alpha and
            // color are sent; clearing the flag limits that to once per change.
            if (param.resUpdate) {
                player.setMaskBrush(toolId.nativeId, null, false);
                player.setViewResource(toolId.nativeId, null, true, param.encrypt);
                param.resUpdate = false;
            }

            player.setMaskAlpha(toolId.nativeId, param.alphaScale);
            // The three color channels are passed as separate arguments, on every call.
            player.setParamGlitter(toolId.nativeId, param.red, param.green, param.blue);
        }
    }

    private void doMaskAlpha(SpecialCodes.ToolId toolId, ParamMaskAlpha param) {
        if (!param.isEmpty()) {
            // Same reset-once pattern as doMaskColor, but only the strength follows.
            if (param.resUpdate) {
                player.setMaskBrush(toolId.nativeId, null, false);
                player.setViewResource(toolId.nativeId, null, true, param.encrypt);
                param.resUpdate = false;
            }

            player.setMaskAlpha(toolId.nativeId, param.strength);
        }
    }

    private void doFit(SpecialCodes.ToolId toolId, ParamFit param) {
        // Both fit2 resource slots are set after the shared encryption flag.
        if (param.resUpdate) {
            player.setViewKeyValueArrayInt(toolId.nativeId, "fit2_res_enc", new int[]{param.encrypt ? 1 : 0});
            player.setViewKeyValueString(toolId.nativeId, "fit2_res1", null);
            player.setViewKeyValueString(toolId.nativeId, "fit2_res2", null);
            param.resUpdate = false;
        }
        // Type and flip are fixed at 0 on every call; only fit2_params comes from the param.
        player.setViewKeyValueArrayInt(toolId.nativeId, "fit2_type", new int[]{0});
        player.setViewKeyValueArrayInt(toolId.nativeId, "fit2_flip", new int[]{0});
        player.setViewKeyValueArrayFloat(toolId.nativeId, "fit2_params", param.params);
    }

    private void doAmbient(SpecialCodes.ToolId toolId, ParamSkin param) {
        Logger2.warn("EffectProcessor", "ambient param res : " + null + " encrypt: " + param.encrypt);
        Logger2.warn("EffectProcessor", "ambient param rotate: " + 0f + " scale: " + 1f + " transX: " + 0f + " transY: " + 0f);
        if (param.resUpdate) {
            player.setViewResource(toolId.nativeId, null, true, param.encrypt);
            param.resUpdate = false;
        }

        // Called with the same fixed values the log line above prints for rotate, scale and
        // translation (0, 1, 0, 0); none comes from the param.
        player.setParamAmbience(toolId.nativeId, 0, 1.f, 0, 0);
    }

    /**
     * 美颜部分
     */
    private void doFaceTune(SpecialCodes.ToolId toolId, ParamFaceTune param) {
        // Sent on every call with no emptiness check.
        player.setViewKeyValueArrayFloat(toolId.nativeId, "face_tune", param.params);
    }

    private void doFacialShape(SpecialCodes.ToolId toolId, ParamFacialShape param) {
        Logger2.warn("EffectProcessor", "FacialShape param  param: " + param.toString());
        // Levels are sent as an int array, unlike the float arrays of the other beauty handlers.
        player.setViewKeyValueArrayInt(toolId.nativeId, "face_shape", param.levels);
    }

    private void doSticker(SpecialCodes.ToolId toolId, ParamSticker param) {
        if (!TextUtils.isEmpty(null)) {
            Logger2.warn("EffectProcessor", "sticker param  param: " + param.toString());
            if (param.resUpdate) {
                player.setViewResource(toolId.nativeId, null, true, param.encrypt);
                param.resUpdate = false;
            }
        }
    }

    private void doFaceWrap(SpecialCodes.ToolId toolId, ParamFaceWarp param) {
        Logger2.warn("EffectProcessor", "FaceWarp param  param: " + param.toString());
        // isDefault is true only when entries 0, 1 and 3 are all within 1e-6 of zero; entry 2 is
        // not checked. Entry 4 then gets 0 when default and 1 otherwise, so the array needs at
        // least five values.
        boolean isDefault = Math.abs(param.params[0]) < 0.000001f && Math.abs(param.params[1]) < 0.000001f && Math.abs(param.params[3]) < 0.000001f;
        param.params[4] = (isDefault ? 0f : 1.f);
        // When entries 0 and 1 are both near zero they become 0.022 and 0.7, after isDefault was
        // computed. Example: {0, 0, 0.3, 0, x} is sent as {0.022, 0.7, 0.3, 0, 0}. The values are
        // written into the param itself, so a later call sees non-zero entries and sets entry 4 to
        // 1.
        if (Math.abs(param.params[0]) < 0.000001f && Math.abs(param.params[1]) < 0.000001f) {
            param.params[0] = 0.022f;
            param.params[1] = 0.7f;
        }
        player.setViewKeyValueArrayFloat(toolId.nativeId, "faceWrap_param", param.params);
    }

    private void doMakeup(SpecialCodes.ToolId toolId, ParamMakeup param) {
        // The scan stops at the first non-null region; only a map with no non-null values counts
        // as empty.
        boolean isEmpty = true;
        for (Map.Entry<Integer, ParamMakeup.MakeupKey> entry : param.regionsById.entrySet()) {
            if (entry.getValue() != null) {
                isEmpty = false;
                break;
            }
        }
        // Returning here leaves resUpdate set, so a pending full push waits until a region exists.
        if (isEmpty) {
            return;
        }
        Logger2.warn("EffectProcessor", "doMakeup param  param: ParamMakeup{}");
        Iterable<ParamMakeup.MakeupKey> iterable = null;
        if (param.resUpdate) {
            // After a resource change every region value is pushed; copying into a HashSet sends a
            // key that is mapped under several ids only once.
            iterable = new HashSet<>(Arrays.asList(param.regionsById.values().toArray(new ParamMakeup.MakeupKey[0])));
        } else {
            // Otherwise activeRegions is rebuilt from scratch: cleared, then filled with the
            // non-null regions at ids 4, 5 and 6, or at 7, 8 and 9, depending on which group
            // contains -1 (groupOne is checked first). If neither does, it stays empty and the
            // loop sends nothing.
            param.activeRegions.clear();
            if (ParamMakeup.MakeupIdGroups.groupOne.contains(-1)) {
                ParamMakeup.MakeupKey liplowKey = param.regionsById.get(4);

                ParamMakeup.MakeupKey liptopKey = param.regionsById.get(5);


                ParamMakeup.MakeupKey teethKey = param.regionsById.get(6);

                if (liplowKey != null) {
                    param.activeRegions.add(liplowKey);
                }
                if (liptopKey != null) {
                    param.activeRegions.add(liptopKey);
                }
                if (teethKey != null) {
                    param.activeRegions.add(teethKey);
                }
            } else if (ParamMakeup.MakeupIdGroups.groupTwo.contains(-1)) {
                ParamMakeup.MakeupKey liplowKey = param.regionsById.get(7);

                ParamMakeup.MakeupKey liptopKey = param.regionsById.get(8);

                ParamMakeup.MakeupKey teethKey = param.regionsById.get(9);

                if (liplowKey != null) {
                    param.activeRegions.add(liplowKey);
                }
                if (liptopKey != null) {
                    param.activeRegions.add(liptopKey);
                }
                if (teethKey != null) {
                    param.activeRegions.add(teethKey);
                }
            }
            iterable = param.activeRegions;
        }

        if (iterable == null) {
            return;
        }
        for (ParamMakeup.MakeupKey key : iterable) {
            // Each region pushes its own values to the view, with -1 as the last argument.
            key.setRegionValueToView(player, toolId, -1);
        }
        // Cleared on both paths, so the full push of every region happens once per resource
        // change.
        param.resUpdate = false;
    }

    private void doVignette(SpecialCodes.ToolId toolId, ParamVignette param) {
        // Resource once per change; the filter strength is fixed at 1 on every call.
        if (param.resUpdate) {
            player.setViewResource(toolId.nativeId, null, true, param.encrypt);
            param.resUpdate = false;
        }

        player.setFilterStrength(toolId.nativeId, 1f);
    }

    private void doGPUBeauty(SpecialCodes.ToolId toolId, ParamBeautyGPU param) {
        // Skipped when the first two levels are both zero or negative; for example {0, -1} sends
        // nothing, {0, 0.2} sends the whole array.
        if (!(param.levels[0] <= 0 && param.levels[1] <= 0)) {
            Logger2.warn("EffectProcessor", "GPUBeauty param  param: " + param.toString());
            player.setViewKeyValueArrayFloat(toolId.nativeId, "beauty_smooth", param.levels);
        }
    }

    private void doGPUBeautyVideo(SpecialCodes.ToolId toolId, ParamBeautyVideo param) {
        // Skipped only when all three of the first intensities are zero or negative; one positive
        // entry sends the whole array.
        if (!(param.intensities[0] <= 0 && param.intensities[1] <= 0 && param.intensities[2] <= 0)) {
            Logger2.warn("EffectProcessor", "GPUBeautyVideo param  param: " + param.toString());
            player.setViewKeyValueArrayFloat(toolId.nativeId, "beauty_video", param.intensities);
        }
    }

    private void doGPUBeautyTune(SpecialCodes.ToolId toolId, ParamBeautyTune param) {
    }

    private void doMagicMirror(SpecialCodes.ToolId toolId, ParamPathPoints param) {
        if (TextUtils.isEmpty(null)) {
            return;
        }

        if (param.resUpdate) {
            player.setViewResource(toolId.nativeId, null, true, param.encrypt);
            Log.d("EffectProcessor", "doMagicMirror: " + param.xOffsets[0] + ", " + param.yOffsets[0] + ", " + param.weights[0]);
            param.resUpdate = false;
        }
    }

    private void doBrightness(SpecialCodes.ToolId toolId, ParamBrightness param) {

    }

    private void doColorAdjust(SpecialCodes.ToolId toolId, ParamColorAdjust param) {
        if (param.resUpdate) {
            // Here the resource name is an empty string and encryption is passed as true,
            // independent of the param's encrypt field.
            player.setViewResource(toolId.nativeId, "", true, true);
            param.resUpdate = false;
        }

        Logger2.warn("EffectProcessor", "doColorAdjust param  param: " + param.toString());
        int adjustType = param.adjustType;
        int adjustProgress = param.adjustProgress;
        float adjustedRun = 0;
        // Maps adjustProgress to the value the engine takes for each adjust type. Type 1 at
        // progress 50 gives 0.5 + 0.5 = 1.0; type 2 and type 8 give progress / 50, so 50 gives
        // 1.0; type 4 gives 50 / 100 * 2 = 1.0.
        if (adjustType != 0) {
            if (1 == adjustType) {
                adjustedRun = 0.5f + adjustProgress / 100.0f * 1.f;
            } else if (2 == adjustType) {
                adjustedRun = adjustProgress / 50.0f;
            } else if (3 == adjustType) {
                // 色温
                int progress = (100 - adjustProgress);
                // Progress is inverted first, then split at 50 into two linear pieces that meet at
                // 6600. adjustProgress 20 gives progress 80 and 6600 + 30 / 50 * 33400 = 26640;
                // adjustProgress 75 gives 25 and 2000 + 0.5 * 4600 = 4300; adjustProgress 100
                // gives 2000.
                if (progress > 50) {
                    adjustedRun = 6600.0f + (progress - 50) / 50.0f * 33400.0f;
                } else {
                    adjustedRun = 2000.0f + progress / 50.0f * 4600.0f;
                }
            } else if (4 == adjustType) {
                adjustedRun = adjustProgress / 100.0f * 2.f;
            } else if (5 == adjustType) {
                // Type 5 at progress 50 gives 0.25 + 0.75 = 1.0; type 7 decreases with progress,
                // 50 giving 1.25 - 0.25 = 1.0.
                adjustedRun = 0.25f + (1.5f * adjustProgress / 100.0f);
            } else if (6 == adjustType) {
                adjustedRun = adjustProgress / 100.0f;
            } else if (7 == adjustType) {
                adjustedRun = 1.25f - adjustProgress / 200.0f;
            } else if (8 == adjustType) {
                adjustedRun = adjustProgress / 50.0f;
            } else if (9 == adjustType) {
                // Type 9 is centered on zero: progress 50 gives 0, 0 gives -0.5.
                adjustedRun = adjustProgress / 100.0f - 0.5f;
            } else if (10 == adjustType) {
                adjustedRun = adjustProgress / 100.0f;
            } else if (11 == adjustType) {
                adjustedRun = adjustProgress / 100.0f;
            } else {
                // Any type not listed, including negative ones, sends 0.
                adjustedRun = 0;
            }
        } else {
            // Type 0 gives progress / 50 - 0.5, so 0 gives -0.5 and 50 gives 0.5.
            adjustedRun = adjustProgress / 50.0f - 0.5f;
        }
        // The raw type is sent next to the mapped value, e.g. (1, 1.0) for type 1 at progress 50.
        player.setParamColorAdjust(toolId.nativeId, adjustType, adjustedRun);
    }

    private void doAlphaMix(SpecialCodes.ToolId toolId, ParamAlphaMix param) {
        if (TextUtils.isEmpty(null)) {
            return;
        }

        if (param.resUpdate) {
            Logger2.warn("EffectProcessor", "doAlphaMix param  param: " + param.toString());
            player.setViewResource(toolId.nativeId, null, true, param.encrypt);
            param.resUpdate = false;
        }
    }

    private void doBlurAlphaMix(SpecialCodes.ToolId toolId, ParamBlurAlphaMix param) {
        // The fixed value 6 is sent on every call, before the resource step; on a change the flag
        // is cleared and then the texture call is made.
        player.setParamBlurAlphaMix(toolId.nativeId, 6f);

        if (param.resUpdate) {
            param.resUpdate = false;

            player.setResourceTex(toolId.nativeId, 0, 0, 0, true);
        }
    }

    private void doSharpen(SpecialCodes.ToolId toolId, ParamSharpen param) {
        Logger2.warn("EffectProcessor", "doBackground param" + "param: " + param.toString());
        // Both arguments are constants; the param only feeds the log line.
        player.setParamBackground(toolId.nativeId, 0, 0xFFFFFFFF);
    }

    private void doTilt(SpecialCodes.ToolId toolId, ParamTilt param) {
        // Sends a constant 0; the param is not read.
        player.setParamHalfStretch(toolId.nativeId, 0);
    }

    private void doFilter(SpecialCodes.ToolId toolId, ParamText param) {
        // Without a resource name nothing is sent, not even the opacity.
        if (TextUtils.isEmpty(param.text)) {
            return;
        }

        Logger2.warn("EffectProcessor", "filter param res : " + param.text + " encrypt: " + param.encrypt);
        if (param.resUpdate) {
            player.setViewResource(toolId.nativeId, param.text, true, param.encrypt);
            param.resUpdate = false;
        }
        // Extras are pushed once and then dropped by nulling the field. Only Bitmap and float[]
        // values are accepted; any other type throws RuntimeException midway, after earlier
        // entries were already sent and before extras is cleared.
        if (param.extras != null) {
            for (Map.Entry<String, Object> entry : param.extras.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value instanceof Bitmap) {
                    player.setViewKeyValueImage(toolId.nativeId, key, (Bitmap) value);
                } else if (value instanceof float[]) {
                    player.setViewKeyValueArrayFloat(toolId.nativeId, key, (float[]) value);
                } else {
                    throw new RuntimeException("Unsupport");
                }
            }
            param.extras = null;
        }

        // Opacity is sent on every call that has a name.
        player.setFilterStrength(toolId.nativeId, param.opacity);
    }

    private void doGlitch(SpecialCodes.ToolId toolId, ParamGlitch param) {
        if (param.resUpdate) {
            // Resource name is an empty string here; strength is fixed at 1 as a one-element
            // array.
            player.setViewResource(toolId.nativeId, "", true, param.encrypt);
            param.resUpdate = false;
        }

        player.setViewKeyValueArrayFloat(toolId.nativeId, "strength", new float[]{1f});
    }

    private void doSpirit(SpecialCodes.ToolId toolId, ParamSpirit param) {
    }

    private void doControlPoint(SpecialCodes.ToolId toolId, ParamControlPoint param) {
    }

    private void doTimeRange(SpecialCodes.ToolId toolId, ParamTimeRange param) {
        // The label doubles as the resource name; an empty or null label skips every step.
        if (TextUtils.isEmpty(param.label)) {
            return;
        }

        if (param.resUpdate) {
            player.setViewResource(toolId.nativeId, param.label, true, param.encrypt);
            param.resUpdate = false;
        }

        // enabled acts as a one-shot flag: the start and end times are sent once and the flag is
        // cleared, so new times reach the view only after enabled is set again.
        if (param.enabled) {
            player.setViewLife(toolId.nativeId, param.startTime, param.endTime);
            param.enabled = false;
        }

        // Strength is sent on every call that has a label.
        player.setViewIntensity(toolId.nativeId, param.strength);
    }

    private void doBling(SpecialCodes.ToolId toolId, ParamBling param) {
        if (param.resUpdate) {
            player.setViewResource(toolId.nativeId, null, true, param.encrypt);
            param.resUpdate = false;
        }

        // All light and cursor values are local zeros, so every call sends the same setting; only
        // the resource step depends on the param.
        float lightAngle = 0;
        float lightY = 0;
        float cursorX = 0;
        float cursorY = 0;
        int lightType = 0;
        float cursorStartX = 0;
        float cursorStartY = 0;
        float cursorEndX = 0;
        float cursorEndY = 0;
        int cursorType = 0;
        player.setParamBling(toolId.nativeId, lightAngle, lightY, cursorX, cursorY,
                lightType, cursorStartX, cursorStartY, cursorEndX, cursorEndY, cursorType);
    }

    private void doSketch(SpecialCodes.ToolId toolId, ParamSketch param) {
        if (param.resUpdate) {
            player.setViewResource(toolId.nativeId, null, true, param.encrypt);
            param.resUpdate = false;
        }
    }

    private void doPair(SpecialCodes.ToolId toolId, ParamPair param) {
        // Rotation is fixed at 0; the flip key receives the first two size entries, so size needs
        // at least two values.
        player.setViewKeyValueArrayInt(toolId.nativeId, "rotate", new int[]{0});
        player.setViewKeyValueArrayInt(toolId.nativeId, "flip", new int[]{param.size[0], param.size[1]});
    }

    /**
     * Sends the blur center and radii with fixed 2, 2 leading arguments and two 0f slots;
     * multiplying the radii by 1.f yields floats whatever their declared type. applyParam reaches
     * this for three tool ids.
     */
    public void applyTransBlur(int id, ParamTransBlur param) {
        Logger2.warn("EffectProcessor", "transblur param  param: " + param.toString());
        player.setParamTransition(id, 2, 2,
                param.center.x, param.center.y, 0f, param.innerRadius * 1.f, param.diffRadius * 1.f, 0f);
    }
}
