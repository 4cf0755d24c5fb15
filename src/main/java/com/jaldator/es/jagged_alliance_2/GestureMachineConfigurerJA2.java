/*
 * Builds the touch-gesture handling for one guest screen: it creates a GestureContext, makes one
 * state object for each step of a gesture, and joins them into a FiniteStateMachine that is then
 * attached to the context. Each transition sends a named outcome of one state to the next state,
 * so one touch path is Neutral, then measure finger speed, then a check that branches to a click,
 * long hold, pointer move, scroll or zoom state. Distances are held in inches and turned into
 * pixels by multiplying by dpiX. A single PointerContext is passed to the click, warp and move
 * states, so they all read and update the same pointer. Every state and transition must be added
 * before configurationCompleted is called and the machine is handed to the context.
 */
package com.jaldator.es.jagged_alliance_2;

import com.jaldator.axs.GestureStateMachine.GestureContext;
import com.jaldator.axs.GestureStateMachine.GestureState1FingerMeasureSpeed;
import com.jaldator.axs.GestureStateMachine.GestureState1FingerMoveToMouseMove;
import com.jaldator.axs.GestureStateMachine.GestureState1FingerMoveToScrollAsync;
import com.jaldator.axs.GestureStateMachine.GestureState1FingerToLongClick;
import com.jaldator.axs.GestureStateMachine.GestureState1FingerToZoomMove;
import com.jaldator.axs.GestureStateMachine.GestureState2FingersToZoom;
import com.jaldator.axs.GestureStateMachine.GestureStateCheckFingerNearToPointer;
import com.jaldator.axs.GestureStateMachine.GestureStateCheckIfZoomed;
import com.jaldator.axs.GestureStateMachine.GestureStateClickToFingerFirstCoords;
import com.jaldator.axs.GestureStateMachine.GestureStateMouseWarpToFingerLastCoords;
import com.jaldator.axs.GestureStateMachine.GestureStateNeutral;
import com.jaldator.axs.GestureStateMachine.GestureStateWaitFingersNumberChangeWithTimeout;
import com.jaldator.axs.GestureStateMachine.GestureStateWaitForNeutral;
import com.jaldator.axs.GestureStateMachine.PointerContext;
import com.jaldator.axs.GuestAppActionAdapters.AsyncScrollAdapterWithPointer;
import com.jaldator.axs.GuestAppActionAdapters.MouseClickAdapterWithCheckPlacementContext;
import com.jaldator.axs.GuestAppActionAdapters.MouseMoveAdapter;
import com.jaldator.axs.GuestAppActionAdapters.OffsetMouseMoveAdapter;
import com.jaldator.axs.GuestAppActionAdapters.PressAndHoldMouseClickAdapter;
import com.jaldator.axs.GuestAppActionAdapters.PressAndReleaseMouseClickAdapter;
import com.jaldator.axs.GuestAppActionAdapters.SimpleMouseMoveAdapter;
import com.jaldator.axs.GuestAppActionAdapters.SimpleMousePointAndClickAdapter;
import com.jaldator.axs.TouchArea;
import com.jaldator.axs.TouchEventMultiplexor;
import com.jaldator.axs.finiteStateMachine.FiniteStateMachine;
import com.jaldator.axs.finiteStateMachine.generalStates.FSMStateRunRunnable;
import com.jaldator.axs.geom.Rectangle;
import com.jaldator.axs.widgets.viewOfXServer.ViewOfXServer;

public class GestureMachineConfigurerJA2 {
	/**
	 * Timeout used by both wait-for-finger-count states, the one after the first tap and the one
	 * after the second finger touches.
	 */
	private static final int maxTapTimeMs = 200;
	private static final int fingerSpeedCheckTimeMs = 200;
	/**
	 * Converted with dpiX and passed twice to the speed-measuring state; at 320 dpi, 0.03 * 320 =
	 * 9.6 pixels.
	 */
	private static final float fingerStandingMaxMoveInches = 0.03f;
	/**
	 * At 320 dpi this gives 0.20 * 320 = 64 pixels of movement still allowed within one tap.
	 */
	private static final float fingerTapMaxMoveInches = 0.20f;
	private static final float pointerOffsetAimInchesX = 0.0f;
	/**
	 * Y offset that OffsetMouseMoveAdapter adds when a finger drags the pointer; at 320 dpi, -0.5
	 * * 320 = -160 pixels, with no offset on X.
	 */
	private static final float pointerOffsetAimInchesY = (0.0f-0.5f);
	/**
	 * Radius used by both near-to-pointer checks; at 320 dpi, 0.15 * 320 = 48 pixels.
	 */
	public static final float pointerNear = 0.15f;
	/**
	 * Passed to MouseClickAdapterWithCheckPlacementContext, which is used only by the click state
	 * for taps near the pointer.
	 */
	private static final int doubleClickMaxIntervalMs = 200;
	private static final int fingerTapMaxTimeMs = 400;
	private static final long scrollPeriodMs = 150;
	/**
	 * Passed to every PressAndReleaseMouseClickAdapter built below.
	 */
	private static final int mouseActionSleepMs = 50;

	
	/**
	 * dpiX must be the screen density in dots per inch, because every inch constant is multiplied
	 * by it. callbackForMenu runs only when the path reaches stRunMenuCallbackHere.
	 */
	public static GestureContext createGestureContext(ViewOfXServer viewOfXServer, TouchArea rootTouchArea, TouchEventMultiplexor touchEventMultiplexor, int dpiX, final Runnable callbackForMenu) {
		GestureContext result = new GestureContext(viewOfXServer, rootTouchArea, touchEventMultiplexor);
		PointerContext pointer = new PointerContext();		
		
		GestureStateNeutral stNeutral = new GestureStateNeutral(result);
		GestureStateWaitForNeutral stWaitForNeutral = new GestureStateWaitForNeutral(result);
		// Time window, two standing limits, tap distance and tap time decide which outcome
		// (tapped, standing, walked, flashed, touched, walked-and-gone) the state reports.
		GestureState1FingerMeasureSpeed stMeasure1Fspeed = new GestureState1FingerMeasureSpeed(result, fingerSpeedCheckTimeMs, dpiX*fingerStandingMaxMoveInches, dpiX*fingerStandingMaxMoveInches, dpiX*fingerTapMaxMoveInches, fingerTapMaxTimeMs);
		// Two check states with the same settings exist because transitions are keyed by state
		// object: this one follows a tap, the _90 one follows a walk or flash, and their NEAR/FAR
		// outcomes go to different targets.
		GestureStateCheckFingerNearToPointer stCheckFinger1FNearToMouse = new GestureStateCheckFingerNearToPointer(result, dpiX*pointerNear, false);
		GestureStateCheckFingerNearToPointer stCheckFingerNearToMouse_90 = new GestureStateCheckFingerNearToPointer(result, dpiX*pointerNear, false);
		// The first two inner adapters click button 1 without moving the pointer
		// (MouseMoveAdapter.dummy). The third moves the pointer and then clicks. All three share
		// the same pointer context.
		GestureStateClickToFingerFirstCoords stClickToFingerFirstCoordsHere = new GestureStateClickToFingerFirstCoords(
										result, 
										new MouseClickAdapterWithCheckPlacementContext(
												new SimpleMousePointAndClickAdapter(
														MouseMoveAdapter.dummy, 
														new PressAndReleaseMouseClickAdapter(	result.getPointerReporter(),
																								1,
																								mouseActionSleepMs),
														pointer),
												new SimpleMousePointAndClickAdapter(
														MouseMoveAdapter.dummy, 
														new PressAndReleaseMouseClickAdapter(	result.getPointerReporter(),
																								1,
																								mouseActionSleepMs),
														pointer),
												new SimpleMousePointAndClickAdapter(
														new SimpleMouseMoveAdapter(result.getPointerReporter()), 
														new PressAndReleaseMouseClickAdapter(	result.getPointerReporter(),
																								1,
																								mouseActionSleepMs),
														pointer),
												pointer,
												doubleClickMaxIntervalMs));
		// The scroll adapter is limited to a rectangle the size of the whole screen, read from the
		// view facade's screen info when this state is built.
		GestureState1FingerMoveToScrollAsync stDrag1FingerToScroll = new GestureState1FingerMoveToScrollAsync(result, 
																										     new AsyncScrollAdapterWithPointer(result.getViewFacade(), new Rectangle(0,0,result.getViewFacade().getScreenInfo().widthInPixels,result.getViewFacade().getScreenInfo().heightInPixels)),
																										     1000.0f*1000.0f,
																										     1000.0f*1000.0f,
																											 30.0f,
																											 true,
																											 15,
																											 true);
		// Reached for a tap far from the pointer: it moves the pointer to the finger and clicks
		// button 1.
		GestureStateClickToFingerFirstCoords stClick1FingerToFingerFirstCoordsHere = new GestureStateClickToFingerFirstCoords(
										result,
										new SimpleMousePointAndClickAdapter(
												new SimpleMouseMoveAdapter(result.getPointerReporter()), 
												new PressAndReleaseMouseClickAdapter(	result.getPointerReporter(),
																						1,
																						mouseActionSleepMs),
												pointer));
		// Clicks button 3 where the pointer already is, because the move adapter is the dummy one.
		GestureStateClickToFingerFirstCoords stClickToFingerFirstCoordsElsewhere = new GestureStateClickToFingerFirstCoords(
										result, 
										new SimpleMousePointAndClickAdapter(
												MouseMoveAdapter.dummy, 
												new PressAndReleaseMouseClickAdapter(	result.getPointerReporter(),
																						3,
																						mouseActionSleepMs),
												pointer));
		// Reached when the finger stands still: it moves the pointer to the finger and presses and
		// holds button 3.
		GestureState1FingerToLongClick stTap1FingerToLongHold3 = new GestureState1FingerToLongClick(
										result,
										new SimpleMousePointAndClickAdapter(
												new SimpleMouseMoveAdapter(result.getPointerReporter()), 
												new PressAndHoldMouseClickAdapter(result.getPointerReporter(), 3),
												pointer));
		GestureStateWaitFingersNumberChangeWithTimeout stWaitForSecondTap = new GestureStateWaitFingersNumberChangeWithTimeout(result, maxTapTimeMs);
		GestureStateCheckIfZoomed stCheckIfZoomedOn = new GestureStateCheckIfZoomed(result);
		GestureStateMouseWarpToFingerLastCoords stWarpMouseToFingerLastCoords = new GestureStateMouseWarpToFingerLastCoords(result, new SimpleMouseMoveAdapter(result.getPointerReporter()), pointer);
		// A second instance with the same timeout, because its outcomes route differently from
		// stWaitForSecondTap.
		GestureStateWaitFingersNumberChangeWithTimeout stWaitForSecondFingerHold = new GestureStateWaitFingersNumberChangeWithTimeout(result, maxTapTimeMs);
		FSMStateRunRunnable stRunMenuCallbackHere = new FSMStateRunRunnable(callbackForMenu);
		// Moves the pointer along with the finger, shifted by the inch offsets converted to
		// pixels.
		GestureState1FingerMoveToMouseMove stimulateMouseMoveWithFinger = new GestureState1FingerMoveToMouseMove(result, 
																				pointer,
																				new OffsetMouseMoveAdapter(
																						new SimpleMouseMoveAdapter(result.getPointerReporter()), 
																						dpiX*pointerOffsetAimInchesX, 
																						dpiX*pointerOffsetAimInchesY));
		GestureState1FingerToZoomMove stTap2FingerToZoom = new GestureState1FingerToZoomMove(result);
		GestureState2FingersToZoom stZoom = new GestureState2FingersToZoom(result);

		// Every state used in a transition or as the initial or default state appears in this
		// list.
		FiniteStateMachine fsm = new FiniteStateMachine();
		fsm.setStatesList(	stNeutral, 
							stMeasure1Fspeed, 
							stCheckFinger1FNearToMouse,
							stCheckFingerNearToMouse_90,
							stTap1FingerToLongHold3,
							stClickToFingerFirstCoordsElsewhere,
							stClick1FingerToFingerFirstCoordsHere,
							stClickToFingerFirstCoordsHere,
							stWaitForSecondTap,
							stWaitForSecondFingerHold,
							stWarpMouseToFingerLastCoords,
							stDrag1FingerToScroll, 
							stCheckIfZoomedOn,
							stRunMenuCallbackHere,
							stimulateMouseMoveWithFinger,
							stTap2FingerToZoom,
							stZoom,
							stWaitForNeutral);
		
		// The only way back to stNeutral, so every finished gesture must pass through
		// stWaitForNeutral.
		fsm.addTransition(stWaitForNeutral, GestureStateWaitForNeutral.GESTURE_COMPLETED, stNeutral);
		
		fsm.addTransition(stNeutral, GestureStateNeutral.FINGER_TOUCHED, stMeasure1Fspeed);

		// A quick tap checks the distance to the pointer first, so it can choose between clicking
		// in place and moving then clicking.
		fsm.addTransition(stMeasure1Fspeed, GestureState1FingerMeasureSpeed.FINGER_TAPPED, stCheckFinger1FNearToMouse);
		fsm.addTransition(stMeasure1Fspeed, GestureState1FingerMeasureSpeed.FINGER_STANDING, stTap1FingerToLongHold3);
		// Walked and flashed moves share one check: a finger near the pointer drags it, a far one
		// scrolls or zooms.
		fsm.addTransition(stMeasure1Fspeed, GestureState1FingerMeasureSpeed.FINGER_WALKED, stCheckFingerNearToMouse_90);
		fsm.addTransition(stMeasure1Fspeed, GestureState1FingerMeasureSpeed.FINGER_FLASHED, stCheckFingerNearToMouse_90);
		// A touch that is neither a tap nor a move waits to see whether the finger count changes.
		fsm.addTransition(stMeasure1Fspeed, GestureState1FingerMeasureSpeed.FINGER_TOUCHED, stWaitForSecondTap);
		fsm.addTransition(stMeasure1Fspeed, GestureState1FingerMeasureSpeed.FINGER_WALKED_AND_GONE, stWarpMouseToFingerLastCoords);
		
		// A second finger touching within maxTapTimeMs leads to the menu check, a release gives a
		// button 3 click, and a timeout enters two-finger zoom.
		fsm.addTransition(stWaitForSecondTap, GestureStateWaitFingersNumberChangeWithTimeout.FINGER_TOUCHED, stWaitForSecondFingerHold);
		fsm.addTransition(stWaitForSecondTap, GestureStateWaitFingersNumberChangeWithTimeout.FINGER_RELEASED, stClickToFingerFirstCoordsElsewhere);
		fsm.addTransition(stWaitForSecondTap, GestureStateWaitFingersNumberChangeWithTimeout.TIMED_OUT, stZoom);
		
		fsm.addTransition(stCheckFinger1FNearToMouse, GestureStateCheckFingerNearToPointer.NEAR, stClickToFingerFirstCoordsHere);
		fsm.addTransition(stCheckFinger1FNearToMouse, GestureStateCheckFingerNearToPointer.FAR, stClick1FingerToFingerFirstCoordsHere);
		
		fsm.addTransition(stCheckFingerNearToMouse_90, GestureStateCheckFingerNearToPointer.NEAR, stimulateMouseMoveWithFinger);
		fsm.addTransition(stCheckFingerNearToMouse_90, GestureStateCheckFingerNearToPointer.FAR, stCheckIfZoomedOn);
		
		fsm.addTransition(stWaitForSecondFingerHold, GestureStateWaitFingersNumberChangeWithTimeout.FINGER_TOUCHED, stRunMenuCallbackHere);
		
		// A far drag pans the zoomed view when zoom is on, otherwise it scrolls.
		fsm.addTransition(stCheckIfZoomedOn, GestureStateCheckIfZoomed.ZOOM_ON, stTap2FingerToZoom);
		fsm.addTransition(stCheckIfZoomedOn, GestureStateCheckIfZoomed.ZOOM_OFF, stDrag1FingerToScroll);
		
		// Zoom keeps alternating between the two-finger and one-finger zoom states as fingers lift
		// and touch.
		fsm.addTransition(stZoom, GestureState2FingersToZoom.FINGER_RELEASED, stTap2FingerToZoom);
		fsm.addTransition(stTap2FingerToZoom, GestureState1FingerToZoomMove.FINGER_TOUCHED, stZoom);
		
		fsm.setInitialState(stNeutral);
		// No outgoing transitions are registered here for the click, long-hold, warp, scroll,
		// mouse-move or menu states.
		fsm.setDefaultState(stWaitForNeutral);
		
		// Called once after every transition has been added and before the machine is given to the
		// context.
		fsm.configurationCompleted();
		
		result.setMachine(fsm);
		
		return result;
	}
}
