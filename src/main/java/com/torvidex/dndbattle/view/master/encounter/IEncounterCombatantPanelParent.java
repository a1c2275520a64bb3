package com.torvidex.dndbattle.view.master.encounter;

/** 
 * @see EncounterCalculator
 * @see EncounterCombantantPanel
 */
public interface IEncounterCombatantPanelParent {

    /**
     * Called whenever a combatant's count changes. Implementations recompute all totals from
     * scratch.
     */
    void update();
}
