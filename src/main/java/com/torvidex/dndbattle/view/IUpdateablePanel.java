package com.torvidex.dndbattle.view;

/**
 * A panel that shows values derived from its model and can refresh them.
 */
public interface IUpdateablePanel {

    /**
     * Rereads the model into the shown values. CharacterPanel.updateAll calls this on each of its
     * tabs.
     */
    void update();
}
