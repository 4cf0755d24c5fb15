package com.jaldator.es.diablo;

import com.jaldator.es.BasicRolePlayingGamesUI;
import com.jaldator.es.jagged_alliance_2.JA2TouchScreenControlsFactory;

/**
 * The role-playing games' interface with the JA2 touch gestures.
 */
public class FalloutInterfaceOverlay extends BasicRolePlayingGamesUI {
    public FalloutInterfaceOverlay() {
        super(new JA2TouchScreenControlsFactory());
    }
}
