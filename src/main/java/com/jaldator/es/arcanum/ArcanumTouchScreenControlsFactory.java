package com.jaldator.es.arcanum;

import com.jaldator.es.jagged_alliance_2.JA2TouchScreenControlsFactory;

/**
 * The project's one gesture set, the JA2 one.
 */
public class ArcanumTouchScreenControlsFactory extends JA2TouchScreenControlsFactory {
}
