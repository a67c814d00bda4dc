/*
 * createEffect returns an int id, and the update and notify methods take an id to say whose params
 * or material changed; getEffect returns params typed as the Param subtype the caller names.
 */
package app.effect;

import com.cydelor.lurker.player.PlayerEngine;

import effect.param.Param;

/**
 * The effects engine an export renders through: effects are created by tool id on a layer, their
 * params edited and pushed to the native player.
 */
public interface EffectEngine {
    PlayerEngine getPlayer();

    int createEffect(int toolId, int layerId);

    <T extends Param> T getEffect(int viewId);

    void updateEffectParam(int id);

    void notifyEffectMaterialUpdate(int id);
}
