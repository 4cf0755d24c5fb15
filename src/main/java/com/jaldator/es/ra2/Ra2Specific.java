/*
 * Builds the startup description for ra2.exe: a nested detector, constructed with that executable
 * name, turns a found file into a DetectedExecutableFile carrying an icon, the label "Ra2", the
 * ERA2 component, an overlay, default environment parameters and an ordered action list. The list
 * first prepares eight guest home directories, four resolutions each with a muted twin. It then
 * adds one environment configuration and one wine launch configuration per home, and ends with
 * overlay, environment service, guest start and a wait for an X client. The defaults select
 * 640x480.
 */
package com.jaldator.es.ra2;

import com.jaldator.axs.configuration.XServerViewConfiguration;
import com.jaldator.axs.configuration.startup.DetectedExecutableFile;
import com.jaldator.axs.configuration.startup.EnvironmentCustomisationParameters;
import com.jaldator.axs.configuration.startup.SimpleExecutableFileDetector;
import com.jaldator.axs.configuration.startup.actions.CreateTypicalEnvironmentConfiguration;
import com.jaldator.axs.configuration.startup.actions.CreateTypicalWineLaunchConfiguration;
import com.jaldator.axs.configuration.startup.actions.PrepareGuestImage;
import com.jaldator.axs.configuration.startup.actions.SetUIOverlay;
import com.jaldator.axs.configuration.startup.actions.StartEnvironmentService;
import com.jaldator.axs.configuration.startup.actions.WaitForXClientConnection;
import com.jaldator.axs.environmentService.StartGuestApplication;
import com.jaldator.axs.environmentService.TrayConfiguration;
import com.jaldator.axs.helpers.BitmapLoader;
import com.jaldator.axs.helpers.FileHelpers;
import com.jaldator.axs.xserver.ScreenInfo;
import com.jaldator.es.ESApplicationState;
import com.jaldator.es.PurchasableComponentsRegistry;
import com.jaldator.es.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Code specific for the ra2.exe executable.
 *
 */
public abstract class Ra2Specific {
	
	
	/**
	 * Abstract with a private constructor, so the outer class can never be instantiated and only
	 * groups the nested detector.
	 */
	private Ra2Specific() {

	}
	
	
	/**
	 * 
	 * File detector for ra2.exe.
	 *
	 */
	public static class Ra2FileDetector extends SimpleExecutableFileDetector<ESApplicationState> {
		
		private static final String HOME_DIR_FOR_FALLOUT = "/home/xdroid-ra2/";
		
		/**
		 * Passes the executable name "ra2.exe" to the base detector; no other per-instance state
		 * is set.
		 */
		public Ra2FileDetector() {
			super("ra2.exe");
		}

		/**
		 * Builds a fresh descriptor on every call from aFile and aTargetExeFileName alone,
		 * appending 21 actions (8 image preparations, 1 environment configuration, 8 launch
		 * configurations, 4 closing steps); only locals are used.
		 */
		@Override
		protected DetectedExecutableFile<ESApplicationState> createDescriptor(File aFile, String aTargetExeFileName) {
			List aActions = new ArrayList<>();
			// Every home directory later named in a launch configuration is prepared here first
			// from the same aFile, so adding a resolution means a line here as well as a launch
			// pair below.
			aActions.add(new PrepareGuestImage("/home/xdroid-640x480/", aFile));
			aActions.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", aFile));
			aActions.add(new PrepareGuestImage("/home/xdroid-800x600/", aFile));
			aActions.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", aFile));
			aActions.add(new PrepareGuestImage("/home/xdroid-1024x768/", aFile));
			aActions.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", aFile));
			aActions.add(new PrepareGuestImage("/home/xdroid-1280x720/", aFile));
			aActions.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", aFile));

			XServerViewConfiguration xServerViewConfiguration = new XServerViewConfiguration();
			xServerViewConfiguration.setShowCursor(true);
			// Added once, after all eight image preparations and before the first launch
			// configuration.
			aActions.add(new CreateTypicalEnvironmentConfiguration(9, xServerViewConfiguration, true));
			// Example: if the FileHelpers call returned "sdcard/games" and aTargetExeFileName is
			// "ra2.exe", winPath is
			// "/home/xdroid-640x480/.wine/dosdevices/d_sdcard/games/ra2.exe"; the other seven
			// paths follow the same pattern with their own home prefix.
			String winPath = "/home/xdroid-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(aFile) + "/" + aTargetExeFileName;
			// The argument vector is wine plus that path, and HOME points at the same directory as
			// the first argument; the prefix has to agree in all three places.
			aActions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[] {"wine",winPath },
					new String[] {"HOME=/home/xdroid-640x480/"}, "es", true, false));
			String winPathmuted = "/home/xdroid-muted-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(aFile) + "/" + aTargetExeFileName;
			aActions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[] {"wine",winPathmuted },
					new String[] {"HOME=/home/xdroid-muted-640x480/"}, "es", true, false));
			String winPath800 = "/home/xdroid-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(aFile) + "/" + aTargetExeFileName;
			aActions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[] {"wine",winPath800 },
					new String[] {"HOME=/home/xdroid-800x600/"}, "es", true, false));
			String winPathmuted800 = "/home/xdroid-muted-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(aFile) + "/" + aTargetExeFileName;
			aActions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[] {"wine",winPathmuted800 },
					new String[] {"HOME=/home/xdroid-muted-800x600/"}, "es", true, false));
			//1024x768
			String winPath768 = "/home/xdroid-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(aFile) + "/" + aTargetExeFileName;
			aActions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[] {"wine",winPath768 },
					new String[] {"HOME=/home/xdroid-1024x768/"}, "es", true, false));
			String winPathmuted768 = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(aFile) + "/" + aTargetExeFileName;
			aActions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[] {"wine",winPathmuted768 },
					new String[] {"HOME=/home/xdroid-muted-1024x768/"}, "es", true, false));
			//1280x720
			String winPath1280 = "/home/xdroid-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(aFile) + "/" + aTargetExeFileName;
			aActions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[] {"wine",winPath1280 },
					new String[] {"HOME=/home/xdroid-1280x720/"}, "es", true, false));
			String winPathmuted1280 = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(aFile) + "/" + aTargetExeFileName;
			aActions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[] {"wine",winPathmuted1280 },
					new String[] {"HOME=/home/xdroid-muted-1280x720/"}, "es", true, false));


			// The four closing actions follow every launch configuration, with the X client wait
			// appended last.
			aActions.add(new SetUIOverlay());
			aActions.add(new StartEnvironmentService(
					new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)
			));
			aActions.add(new StartGuestApplication(true));
			aActions.add(new WaitForXClientConnection());
			// ScreenInfo's first two values and the setDeskRes string both give 640x480 and must
			// be kept in step by hand.
			EnvironmentCustomisationParameters aCustomParams = new EnvironmentCustomisationParameters();
			aCustomParams.setScreenInfo(new ScreenInfo(640, 480, 64, 48, 16));
			aCustomParams.setMuteOrNot("ON");
			aCustomParams.setLocaleName("zh_CN.UTF8");
			aCustomParams.setDeskRes("640x480");

			// The overlay is the class of this package, since it is named without an import; the
			// icon bitmap is loaded each time a descriptor is created.
			return new DetectedExecutableFile<ESApplicationState>(aFile, aTargetExeFileName, BitmapLoader.loadOneBitmap(R.drawable.cp_ra2), "Ra2",
					PurchasableComponentsRegistry.ERA2, new Civilization3InterfaceOverlay(),
					aCustomParams, aActions);
		}

		
	}

}
