package com.jaldator.es.cus1;

import com.jaldator.es.BasicStrategiesUI;
import com.jaldator.es.heroes.HoMM3TouchScreenControlsFactory;

/**
 * The strategy games' interface with the HoMM3 touch controls.
 */
public class Civilization3InterfaceOverlay extends BasicStrategiesUI {
    public Civilization3InterfaceOverlay() {
        super(new HoMM3TouchScreenControlsFactory());
    }
}
