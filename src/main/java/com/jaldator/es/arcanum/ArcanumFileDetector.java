/*
 * Builds the startup recipe for Arcanum once arcanum.exe has been found under the HDD root.
 * createDescriptor appends, in order, preparation of the same eight plain and muted guest home
 * images that the Age of Wonders detector uses, and an environment configuration. Next come one
 * Wine launch configuration per image, each adding -no3d and -doublebuffer to the command line,
 * and then the overlay, environment service, guest start and X connection wait. It returns a
 * DetectedExecutableFile that combines that list with parameters for a muted 800x600 screen in a
 * Chinese locale, the Arcanum cover bitmap, the RPG4 component and a role-playing UI.
 */
package com.jaldator.es.arcanum;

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
import com.jaldator.es.BasicRolePlayingGamesUI;
import com.jaldator.es.ESApplicationState;
import com.jaldator.es.PurchasableComponentsRegistry;
import com.jaldator.es.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Knows how to detect Arcanum game files and then to prepare it for execution.
 */
public class ArcanumFileDetector extends SimpleExecutableFileDetector<ESApplicationState> {
	private static final String HOME_DIR_FOR_ARCANUM = "/home/xdroid-arcanum/";

	/**
     * Constructor.
     */
    public ArcanumFileDetector() {
        // arcanum.exe is the only name handed to the superclass; everything game-specific is built
        // in createDescriptor.
        super("arcanum.exe");
    }

    /**
     * Creates an instance of DetectedExecutableFile describing the detected file.
     *
	 * @param relativePath
	 *            Relative path to the executable file, relative to the HDD root.
	 * @param fileName
	 *            Name of the file that was detected (last component of path).
     * @return  instance of DetectedExecutableFile.
     */
    @Override
    protected DetectedExecutableFile<ESApplicationState> createDescriptor(File relativePath, final String fileName) {
		// Actions are appended in sequence: the launch entries below reference paths inside the
		// images prepared first, so image preparation stays at the head of the list.
		List actions = new ArrayList();
    
	//
	// Installation of guest image.
	//
	actions.add(new PrepareGuestImage("/home/xdroid-640x480/", relativePath));
	// Each of the eight directories gets the same relativePath; adding a resolution means a plain
	// and a muted entry here plus two matching launch blocks.
	actions.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", relativePath));
	actions.add(new PrepareGuestImage("/home/xdroid-800x600/", relativePath));
	actions.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", relativePath));
	actions.add(new PrepareGuestImage("/home/xdroid-1024x768/", relativePath));
	actions.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", relativePath));
	actions.add(new PrepareGuestImage("/home/xdroid-1280x720/", relativePath));
	actions.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", relativePath));

	//
	// Create typical environment configuration.
	// The view configuration below is not passed on.
	//
	XServerViewConfiguration viewConfig = new XServerViewConfiguration();

	viewConfig.setShowCursor(false);
	// This form takes only a number and a flag, unlike the three-argument form used by the Age of
	// Wonders detector.
	actions.add(new CreateTypicalEnvironmentConfiguration(10,true));

	//
	// Wine launch configurations, one per guest image.
	//
	String guestExe = "/home/xdroid-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
	// The arguments -no3d and -doublebuffer follow the executable path, so wine hands them to
	// arcanum.exe. The path prefix and HOME name the same directory as the first argument, for
	// example /home/xdroid-640x480/.wine/dosdevices/d_ plus the result of
	// cutExagearComponentFromPath(relativePath) plus /arcanum.exe. The first trailing flag is
	// false here, where the Age of Wonders launches pass true.
	actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[] { "wine", guestExe, "-no3d","-doublebuffer" }, 
                                                       new String[] { "HOME=/home/xdroid-640x480/" }, "es", false, false));

	guestExe = "/home/xdroid-muted-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
	actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[] { "wine", guestExe, "-no3d","-doublebuffer" }, 
                                                       new String[] { "HOME=/home/xdroid-muted-640x480/" }, "es", false, false));

	guestExe = "/home/xdroid-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
	actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[] { "wine", guestExe, "-no3d","-doublebuffer" }, 
                                                       new String[] { "HOME=/home/xdroid-800x600/" }, "es", false, false));

	guestExe = "/home/xdroid-muted-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
	actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[] { "wine", guestExe, "-no3d","-doublebuffer" }, 
                                                       new String[] { "HOME=/home/xdroid-muted-800x600/" }, "es", false, false));

	guestExe = "/home/xdroid-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
	actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[] { "wine", guestExe, "-no3d","-doublebuffer" }, 
                                                       new String[] { "HOME=/home/xdroid-1024x768/" }, "es", false, false));

	guestExe = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
	actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[] { "wine", guestExe, "-no3d","-doublebuffer" }, 
                                                      new String[] { "HOME=/home/xdroid-muted-1024x768/" }, "es", false, false));

	guestExe = "/home/xdroid-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
	actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[] { "wine", guestExe, "-no3d","-doublebuffer" }, 
                                                      new String[] { "HOME=/home/xdroid-1280x720/" }, "es", false, false));

	guestExe = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
	// All eight blocks are identical apart from the directory, so any argument change has to be
	// repeated in each of them.
	actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[] { "wine", guestExe, "-no3d","-doublebuffer" }, 
									 new String[] { "HOME=/home/xdroid-muted-1280x720/" }, "es", false, false));
										
	//
	// Running environment UI actions.
	//
	actions.add(new SetUIOverlay());
	actions.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
	actions.add(new StartGuestApplication(true));

	//
	// Wait for guest application to establish a connection to the ES X server.
	//
	actions.add(new WaitForXClientConnection());

	//
	// Customise the environment before it begins to run.
	//
	EnvironmentCustomisationParameters envCustomisationParams = new EnvironmentCustomisationParameters();
	// The third and fourth values are written as width and height divided by ten, giving 80 and
	// 60; the last value is 16 here, against 32 for Age of Wonders.
	envCustomisationParams.setScreenInfo(new ScreenInfo(800, 600, 800 / 10, 600/ 10, 16));
    envCustomisationParams.setMuteOrNot("ON");
	// Muting and the zh_CN.UTF8 locale are set only through these parameters; the launch
	// environments above carry nothing but HOME.
	envCustomisationParams.setLocaleName("zh_CN.UTF8");
	// This is kept equal to the ScreenInfo size, and 800x600 is also the size of one of the
	// prepared image pairs.
	envCustomisationParams.setDeskRes("800x600");


	// Bundles the path and name, the Arcanum cover bitmap, the full title and the RPG4 component.
	// It adds a role-playing UI built on the Arcanum touch controls factory from this package,
	// together with the parameters and actions above.
	return new DetectedExecutableFile<ESApplicationState>(
		relativePath,
		fileName,
		BitmapLoader.loadOneBitmap(R.drawable.cp_arcanum),
		"Arcanum Of Steamworks and Magick Obscura",
		PurchasableComponentsRegistry.RPG4,
		new BasicRolePlayingGamesUI(new ArcanumTouchScreenControlsFactory()),
		envCustomisationParams,
		actions
	);

   }
}
