/*
 * Detects a guest executable named ja2.exe and builds its launch descriptor. createDescriptor
 * collects an ordered list of actions: it prepares eight guest home directories (four resolutions,
 * each with a muted twin), adds an environment configuration, adds one wine launch configuration
 * per home, then sets the UI overlay, starts the environment service with a tray entry, starts the
 * guest application and waits for an X client to connect. It also sets default screen and
 * environment parameters, and bundles these with an icon, title, component id and a touch UI built
 * from JA2TouchScreenControlsFactory.
 */
package com.jaldator.es.jagged_alliance_2;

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
import com.jaldator.es.BasicRolePlayingGamesUI;
import com.jaldator.es.ESApplicationState;
import com.jaldator.es.PurchasableComponentsRegistry;
import com.jaldator.es.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JA2FileDetector extends SimpleExecutableFileDetector<ESApplicationState> {
	/**
	 * Used only for the first prepared image; the other seven home paths are written as literals.
	 */
	private static final String HOME_DIR_FOR_JA2 = "/home/xdroid-640x480/";

	public JA2FileDetector() {
		// The file name this detector matches, later passed to createDescriptor as exeFileName.
		super("ja2.exe");
	}

	@Override
	protected DetectedExecutableFile<ESApplicationState> createDescriptor(File exeDirectory, String exeFileName) {
		// The list is raw, and its insertion order is the order in which the launch actions are
		// passed to the descriptor.
		List launchActions = new ArrayList<>();
		// Each home directory gets its own prepared image tied to the same exeDirectory.
		launchActions.add(new PrepareGuestImage(HOME_DIR_FOR_JA2, exeDirectory));
		launchActions.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", exeDirectory));
		launchActions.add(new PrepareGuestImage("/home/xdroid-800x600/", exeDirectory));
		launchActions.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", exeDirectory));
		launchActions.add(new PrepareGuestImage("/home/xdroid-1024x768/", exeDirectory));
		launchActions.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", exeDirectory));
		launchActions.add(new PrepareGuestImage("/home/xdroid-1280x720/", exeDirectory));
		launchActions.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", exeDirectory));
		launchActions.add(new CreateTypicalEnvironmentConfiguration(10, true));		
		// Path of the executable inside this home's wine drive. If the helper returns "games/x"
		// for exeDirectory, the result is
		// "/home/xdroid-640x480/.wine/dosdevices/d_games/x/ja2.exe".
		String commandToUpRes_640x480 = "/home/xdroid-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(exeDirectory) + "/" + exeFileName;
		// HOME points at the same directory as the first argument, so each launch configuration
		// uses its own wine prefix.
		launchActions.add(new CreateTypicalWineLaunchConfiguration(
													"/home/xdroid-640x480/", 
													new String[] { "wine", commandToUpRes_640x480 }, 
													new String[] { "HOME=/home/xdroid-640x480/", "WINELOADERNOEXEC=1" }, 
													"erpg", 
													false, 
													false));
		// The same pattern repeats for each of the eight homes; the blocks differ only in the home
		// directory string, which must match one of the prepared images.
		String commandToUpRes_640x480_muted = "/home/xdroid-muted-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(exeDirectory) + "/" + exeFileName;
		launchActions.add(new CreateTypicalWineLaunchConfiguration(
													"/home/xdroid-muted-640x480/", 
													new String[] { "wine", commandToUpRes_640x480_muted }, 
													new String[] { "HOME=/home/xdroid-muted-640x480/", "WINELOADERNOEXEC=1" }, 
													"erpg", 
													false, 
													false));
		String commandToUpRes_800x600 = "/home/xdroid-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(exeDirectory) + "/" + exeFileName;
		launchActions.add(new CreateTypicalWineLaunchConfiguration(
													"/home/xdroid-800x600/", 
													new String[] { "wine", commandToUpRes_800x600 }, 
													new String[] { "HOME=/home/xdroid-800x600/", "WINELOADERNOEXEC=1" }, 
													"erpg", 
													false, 
													false));
		String commandToUpRes_800x600_muted = "/home/xdroid-muted-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(exeDirectory) + "/" + exeFileName;
		launchActions.add(new CreateTypicalWineLaunchConfiguration(
													"/home/xdroid-muted-800x600/", 
													new String[] { "wine", commandToUpRes_800x600_muted }, 
													new String[] { "HOME=/home/xdroid-muted-800x600/", "WINELOADERNOEXEC=1" }, 
													"erpg", 
													false, 
													false));
		String commandToUpRes_1024x768 = "/home/xdroid-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(exeDirectory) + "/" + exeFileName;
		launchActions.add(new CreateTypicalWineLaunchConfiguration(
													"/home/xdroid-1024x768/", 
													new String[] { "wine", commandToUpRes_1024x768 }, 
													new String[] { "HOME=/home/xdroid-1024x768/", "WINELOADERNOEXEC=1" }, 
													"erpg", 
													false, 
													false));
		String commandToUpRes_1024x768_muted = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(exeDirectory) + "/" + exeFileName;
		launchActions.add(new CreateTypicalWineLaunchConfiguration(
													"/home/xdroid-muted-1024x768/", 
													new String[] { "wine", commandToUpRes_1024x768_muted }, 
													new String[] { "HOME=/home/xdroid-muted-1024x768/", "WINELOADERNOEXEC=1" }, 
													"erpg", 
													false, 
													false));
		String commandToUpRes_1280x720 = "/home/xdroid-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(exeDirectory) + "/" + exeFileName;
		launchActions.add(new CreateTypicalWineLaunchConfiguration(
													"/home/xdroid-1280x720/", 
													new String[] { "wine", commandToUpRes_1280x720 }, 
													new String[] { "HOME=/home/xdroid-1280x720/", "WINELOADERNOEXEC=1" }, 
													"erpg", 
													false, 
													false));
		String commandToUpRes_1280x720_muted = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(exeDirectory) + "/" + exeFileName;
		launchActions.add(new CreateTypicalWineLaunchConfiguration(
													"/home/xdroid-muted-1280x720/", 
													new String[] { "wine", commandToUpRes_1280x720_muted }, 
													new String[] { "HOME=/home/xdroid-muted-1280x720/", "WINELOADERNOEXEC=1" }, 
													"erpg", 
													false, 
													false));
		// Comes after all launch configurations and before the service and guest are started.
		launchActions.add(new SetUIOverlay());
		// The tray entry uses the app name string for both its text fields.
		launchActions.add(new StartEnvironmentService(
				new TrayConfiguration(
						R.drawable.tray,
						R.string.host_app_name,
						R.string.host_app_name
				)
		));		
		// The guest is started before the wait, so the wait can see its X connection.
		launchActions.add(new StartGuestApplication(true));
		launchActions.add(new WaitForXClientConnection());
		
		EnvironmentCustomisationParameters envCParams = new EnvironmentCustomisationParameters();
		// The 640 and 480 here match the resolution in the first home directory's name.
		envCParams.setScreenInfo(new ScreenInfo(640,480,64,48,16));
		envCParams.setMuteOrNot("ON");
		// Both values are plain strings; "800x600" matches the resolution part of two prepared
		// home directory names.
		envCParams.setDeskRes("800x600");
		
		// Icon, title, component id and touch UI are fixed; only exeDirectory, exeFileName and the
		// launch actions depend on the detected file.
		return new DetectedExecutableFile<ESApplicationState>(
				exeDirectory,
				exeFileName,
				BitmapLoader.loadOneBitmap(R.drawable.cp_ja),
				"Jagged Alliance 2",
				PurchasableComponentsRegistry.RPG5,
				new BasicRolePlayingGamesUI(new JA2TouchScreenControlsFactory()),
				envCParams,
				launchActions
		);
	}
}
