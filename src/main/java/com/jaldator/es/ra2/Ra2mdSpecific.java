/*
 * Builds the startup description for ra2md.exe: a nested detector, given that executable name,
 * wraps a found file in a DetectedExecutableFile with its own icon, the label "Ra2md", the ERA2
 * component it shares with the ra2.exe detector, an overlay, default parameters and an ordered
 * action list. The list prepares eight guest homes, four resolutions each with a muted twin. One
 * environment configuration and eight wine launch configurations follow, one per home. Overlay
 * setup, the environment service, guest start and an X client wait close the list. The defaults
 * select 800x600.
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
 * Code specific for the ra2md.exe executable.
 *
 */
public abstract class Ra2mdSpecific {
	
	
	/**
	 * The abstract modifier and private constructor together rule out any instance of the outer
	 * class; it only holds the detector.
	 */
	private Ra2mdSpecific() {

	}
	
	
	/**
	 * 
	 * File detector for ra2md.exe.
	 *
	 */
	public static class Ra2mdFileDetector extends SimpleExecutableFileDetector<ESApplicationState> {
		
		private static final String HOME_DIR_FOR_FALLOUT = "/home/xdroid-ra2/";
		
		/**
		 * Hands "ra2md.exe" to the base detector and keeps nothing else.
		 */
		public Ra2mdFileDetector() {
			super("ra2md.exe");
		}

		/**
		 * Each call rebuilds all 21 actions and a new descriptor from the two arguments, using
		 * only local variables.
		 */
		@Override
		protected DetectedExecutableFile<ESApplicationState> createDescriptor(File aFile, String aTargetExeFileName) {
			List aActions = new ArrayList<>();
			// One preparation per home directory; each launch configuration below points into one
			// of these eight directories, so both lists must change together.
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
			// Appended once, between the image preparations and the launch configurations.
			aActions.add(new CreateTypicalEnvironmentConfiguration(9, xServerViewConfiguration, true));
			// With a FileHelpers result of "sdcard/games" and aTargetExeFileName "ra2md.exe", this
			// gives "/home/xdroid-640x480/.wine/dosdevices/d_sdcard/games/ra2md.exe"; each later
			// path swaps only the home prefix.
			String winPath = "/home/xdroid-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(aFile) + "/" + aTargetExeFileName;
			// Runs wine on that path with HOME set to the same home directory that is passed
			// first, so each pair stays tied to one prepared home.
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


			// Closing steps are appended after all launch configurations, ending with the wait for
			// an X client.
			aActions.add(new SetUIOverlay());
			aActions.add(new StartEnvironmentService(
					new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)
			));
			aActions.add(new StartGuestApplication(true));
			aActions.add(new WaitForXClientConnection());
			// ScreenInfo starts with 800 and 600 and setDeskRes reads "800x600"; these two values
			// are set separately and have to match.
			EnvironmentCustomisationParameters aCustomParams = new EnvironmentCustomisationParameters();
			aCustomParams.setScreenInfo(new ScreenInfo(800, 600, 80, 60, 16));
			aCustomParams.setMuteOrNot("ON");
			aCustomParams.setLocaleName("zh_CN.UTF8");
			aCustomParams.setDeskRes("800x600");

			// Uses this package's overlay class without an import and loads the icon bitmap on
			// every descriptor creation.
			return new DetectedExecutableFile<ESApplicationState>(aFile, aTargetExeFileName, BitmapLoader.loadOneBitmap(R.drawable.cp_ra2md), "Ra2md",
					PurchasableComponentsRegistry.ERA2, new Civilization3InterfaceOverlay(),
					aCustomParams, aActions);
		}

		
	}

}
