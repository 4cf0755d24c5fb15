package com.jaldator.es.heroes;

import com.jaldator.es.jagged_alliance_2.JA2TouchScreenControlsFactory;

/**
 * The project's one gesture set, the JA2 one.
 */
public class HoMM3TouchScreenControlsFactory extends JA2TouchScreenControlsFactory {
}
