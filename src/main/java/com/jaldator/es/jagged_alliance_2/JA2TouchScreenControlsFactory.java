/*
 * Creates the touch controls for the guest screen view, with a scene viewport the size of the
 * wrapper view. When the wrapper is wider than half the display, it adds one touch area covering
 * the whole wrapper, feeds it into a multiplexor, and builds the gesture machine using the display
 * density and a callback that opens the activity's popup menu. No controls are drawn on screen.
 */
package com.jaldator.es.jagged_alliance_2;

import android.util.DisplayMetrics;
import android.view.View;

import com.jaldator.axs.GestureStateMachine.GestureContext;
import com.jaldator.axs.Globals;
import com.jaldator.axs.SimpleTouchScreenControl;
import com.jaldator.axs.TouchArea;
import com.jaldator.axs.TouchEventMultiplexor;
import com.jaldator.axs.TouchScreenControls;
import com.jaldator.axs.TouchScreenControlsFactory;
import com.jaldator.axs.activities.XServerDisplayActivity;
import com.jaldator.axs.graphicsScene.GraphicsSceneConfigurer;
import com.jaldator.axs.helpers.AndroidHelpers;
import com.jaldator.axs.widgets.viewOfXServer.ViewOfXServer;

public class JA2TouchScreenControlsFactory implements TouchScreenControlsFactory {
	/**
	 * Replaced each time a wide enough wrapper is filled, so it holds the context from the latest
	 * qualifying create call.
	 */
	private GestureContext gestureContext;

	private void fillTouchScreenControls(TouchScreenControls aTarget, View aWrapper,
			ViewOfXServer aViewOfXServer) {
		DisplayMetrics displayMetrics = AndroidHelpers.getDisplayMetrics();
		// On a display 1080 pixels wide, the wrapper must be wider than 540 pixels; otherwise the
		// returned controls have no touch area at all.
		if (aWrapper.getWidth() > (displayMetrics.widthPixels/2)) {
			TouchEventMultiplexor touchEventMultiplexor = new TouchEventMultiplexor();
			TouchArea rootTouchArea = new TouchArea(0,0,aWrapper.getWidth(),aWrapper.getHeight(),touchEventMultiplexor);
			Runnable callbackForMenu = new Runnable() {
				
				@Override
				public void run() {
					// Cast to XServerDisplayActivity, so the menu works only while that activity
					// is the current one.
					XServerDisplayActivity act = (XServerDisplayActivity) Globals.getApplicationState().getCurrentActivity();
					act.showPopupMenu();
				}
			};
			// densityDpi is used as dpiX, so inch-based gesture limits scale with screen density.
			gestureContext = GestureMachineConfigurerJA2.createGestureContext(aViewOfXServer, rootTouchArea, touchEventMultiplexor, displayMetrics.densityDpi, callbackForMenu);
			aTarget.add(new SimpleTouchScreenControl(new TouchArea[] { rootTouchArea }, null));
		}
	}

	@Override
	public TouchScreenControls create(View aWrapper, ViewOfXServer aViewOfXServer) {
		GraphicsSceneConfigurer graphicsSceneConfigurer = new GraphicsSceneConfigurer();
		graphicsSceneConfigurer.setSceneViewport(0.0f, 0.0f, aWrapper.getWidth(), aWrapper.getHeight());
		TouchScreenControls result = new TouchScreenControls(graphicsSceneConfigurer);
		fillTouchScreenControls(result, aWrapper, aViewOfXServer);
		return result;
	}

	@Override
	public boolean hasVisibleControls() {
		return false;
	}

}
