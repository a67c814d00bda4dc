/*
 * Owns one PlayerEngine and a map from tool keys to parameter objects, and uses EffectProcessor to
 * push those parameters into the player. createEffect makes a native view, stores a fresh Param of
 * the type matching the tool id and returns the native id, which later calls use as the handle.
 * Callers change a Param fetched with getEffect and then call updateEffectParam, which finds the
 * key and has the processor apply it; notifyEffectMaterialUpdate does the same after marking the
 * resource as changed. The map is concurrent, but every lookup by native id scans all entries.
 */
package app.effect;

import android.content.Context;
import android.graphics.Point;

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
import params.ParamEmpty;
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
import effect.param.ParamRegion;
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

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 渲染引擎：持有PlayerEngine，管理各特效的UI参数并同步到Engine中
 */
public class RenderEngine implements EffectEngine {
    public final PlayerEngine player;
    /**
     * Keyed by ToolId, which carries the tool id and the native view id; lookups by native id go
     * through the linear scan in findEffectKey.
     */
    public final ConcurrentHashMap<SpecialCodes.ToolId, Param> effectMap;
    public final EffectProcessor processor;
    public final Context context;

    public final Point scratchSize = new Point();
    public final Point scratchOffset = new Point();



    public RenderEngine(Context context) {
        // The application context is stored, so an Activity passed in is not retained; the same
        // context goes to the player and to registerHandle.
        this.context = context.getApplicationContext();
        this.effectMap = new ConcurrentHashMap<>();
        this.player = new PlayerEngine(this.context);
        this.processor = new EffectProcessor(player);
    }

    @Override
    public PlayerEngine getPlayer() {
        return player;
    }

    /**
     * The effect's resource changed: it is uploaded again with the next param update.
     */
    @Override
    public void notifyEffectMaterialUpdate(int id) {
        // Unknown ids are ignored; otherwise handlers that check resUpdate clear it during the
        // immediate update below.
        Param param = getEffect(id);
        if (param != null) {
            param.resUpdate = true;
            updateEffectParam(id);
        }
    }

    /**
     * Returns the first key whose native id matches, or null; cost grows with the number of
     * effects.
     */
    public SpecialCodes.ToolId findEffectKey(int viewId) {
        for (Map.Entry<SpecialCodes.ToolId, Param> entry : this.effectMap.entrySet()) {
            if (entry.getKey().nativeId == viewId) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Unchecked cast: the caller chooses T and must match the Param type created for that view, or
     * a ClassCastException appears where the result is assigned.
     */
    public <T extends Param> T getEffect(int viewId) {
        SpecialCodes.ToolId toolId = findEffectKey(viewId);
        if (toolId == null) {
            return null;
        }
        return (T) this.effectMap.get(toolId);
    }

    public int createEffect(int toolId, int layerId) {
        // Tool ids of zero or below create no view and return 0.
        if (toolId <= 0) {
            return 0;
        }

        // The native view is created first; its id becomes part of the key and the return value.
        SpecialCodes.ToolId key = new SpecialCodes.ToolId(toolId, this.player.createView(toolId, layerId), layerId);
        Param param = null;
        switch (key.toolId) {
            // Ids 8192 and 4865 get ParamEmpty like the default, and applyParam has no case for
            // them, so updates make no player call.
            case 8192:
                param = new ParamEmpty();
                break;
            case 4865:
                param = new ParamEmpty();
                break;
            case 40961:
                param = new ParamLandmarks();
                break;
            case 40962:
                param = new ParamContours();
                break;
            case 40963:
            case 40964:   // 形变
                param = new ParamTransform6();
                break;
            case 40965:
                param = new ParamDeform();
                break;
            case 8240:
                param = new ParamFaceTune();
                break;
            case 41729:
                param = new ParamMaskSingle();
                break;
            case 41217:   // 肌肉
                param = new ParamMuscle();
                break;
            case 4096:
                param = new ParamText();
                break;
            case 41730:
                param = new ParamMaskColor();
                break;
            case 41731:
                param = new ParamMaskAlpha();
                break;
            case 5120:  // 氛围
                param = new ParamSkin();
                break;
            case 41473:
                param = new ParamTransBlur();
                break;
            case 41474:
                param = new ParamTransBlur();
                break;
            case 41475:
                param = new ParamTransBlur();
                break;
            case 8208:
                param = new ParamBeautyGPU();
                break;
            case 8209:
                param = new ParamBeautyVideo();
                break;
            case 8210:
                param = new ParamBeautyTune();
                break;
            case 8241:
                param = new ParamFacialShape();
                break;
            case 8256:
                param = new ParamSticker();
                break;
            case 8257:
                param = new ParamFaceWarp();
                break;
            case 8224:
                param = new ParamMakeup();
                break;
            case 8225:
                param = new ParamVignette();
                break;
            case 8258:
                param = new ParamPathPoints();
                break;
            case 4352:
                param = new ParamBrightness();
                break;
            case 4353:
                param = new ParamColorAdjust();
                break;
            case 135:
                param = new ParamAlphaMix();
                break;
            case 41476:
                param = new ParamBlurAlphaMix();
                break;
            case 137:
                param = new ParamSharpen();
                break;
            case 40966:
                param = new ParamTilt();
                break;
            case 41218:  // 贴合
                param = new ParamFit();
                break;
            case 8449:
                param = new ParamGlitch();
                break;
            case 43521:
                param = new ParamSpirit();
                break;
            case 40977:
                param = new ParamControlPoint();
                break;
            case 16165:
                param = new ParamTimeRange();
                break;
            case 5376:
                param = new ParamBling();
                break;
            // applyParam has no case for this id either, so a ParamRegion stored here is never
            // applied.
            case 45057:
                param = new ParamRegion();
                break;
            case 45059:
                param = new ParamSketch();
                break;
            case 41985:
                param = new ParamPair();
                break;
            default:
                param = new ParamEmpty();
                break;
        }
        // An unknown id stores an empty param, so the native view that already exists is still
        // recorded.
        this.effectMap.put(key, param);

        // 这些特效需要在引擎中注册Context
        switch (key.toolId) {
            case 8208:
            case 8241:
            case 8209:
            case 8210:
            case 8225:
            case 8240:
            case 8224:
                // Registration uses the native id that createView just returned.
                this.player.registerHandle(key.nativeId, context);
                break;
            default:
                break;
        }

        // This is the handle that getEffect, updateEffectParam and notifyEffectMaterialUpdate
        // expect.
        return key.nativeId;
    }

    // ============================= Param -> 渲染 =============================

    /**
     * 将effectMap中对应特效的参数同步到Engine中
     */
    public void updateEffectParam(int toolId) {
        // The argument is matched against native view ids, not tool ids.
        SpecialCodes.ToolId key = findEffectKey(toolId);
        if ((key == null)) {
            return;
        }
        Param param = this.effectMap.get(key);
        if ((param == null)) {
            return;
        }

        Logger2.warn("UFRenderEngine", "updateEffectParam id " + key.toString());
        // Runs on the caller's thread with the param as stored; changes made to it by the
        // processor stay in the map.
        this.processor.applyParam(key, param);
    }
}
