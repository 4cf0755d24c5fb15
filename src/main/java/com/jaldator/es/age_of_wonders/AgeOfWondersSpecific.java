/*
 * Builds the startup recipe for Age of Wonders once aow.exe has been found under the HDD root. The
 * nested detector's createDescriptor appends, in order, preparation of eight guest home images
 * (four resolutions, each in a plain and a muted variant), an environment configuration, one Wine
 * launch configuration per image, and then the overlay, environment service, guest start and X
 * connection wait. It pairs that list with customisation parameters for a muted 640x480 screen in
 * a Chinese locale. It returns everything inside a DetectedExecutableFile, together with a cover
 * bitmap, a title, a purchasable component and a touch-controls UI.
 */
package com.jaldator.es.age_of_wonders;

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
import com.jaldator.es.BasicStrategiesUI;
import com.jaldator.es.ESApplicationState;
import com.jaldator.es.PurchasableComponentsRegistry;
import com.jaldator.es.R;
import com.jaldator.es.heroes.HoMM3TouchScreenControlsFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves only as a holder for the nested detector; the private constructor below stops it being
 * instantiated.
 */
public class AgeOfWondersSpecific {
    private AgeOfWondersSpecific() {
    }

    /**
     * Detector for aow.exe.
     */
    public static class AgeOfWondersDetector extends SimpleExecutableFileDetector<ESApplicationState> {
        private static final String HOME_DIR_FOR_AOW = "/home/xdroid/";

        /**
         * The executable name is the only argument given to the superclass; everything specific to
         * the game is built in createDescriptor.
         */
        public AgeOfWondersDetector() {
            super("aow.exe");
        }

        /**
         * Creates an instance of DetectedExecutableFile describing the detected file.
         *
         * @param relativePath
         *            Relative path to the executable file, relative to the HDD root.
         * @param fileName
         *            Name of the file that was detected (last component of path).
         * @return instance of DetectedExecutableFile.
         */
        @Override
        protected DetectedExecutableFile<ESApplicationState> createDescriptor(final File relativePath,
                final String fileName) {
            // Actions are appended in sequence, and the sequence matters: launch entries further
            // down reference paths inside the images prepared first, and the wait for the X client
            // is added after the guest start.
            List actions = new ArrayList();

            //
            // Installation of guest image.
            //
            actions.add(new PrepareGuestImage("/home/xdroid-640x480/", relativePath));
            // Every image receives the same relativePath, and the directory names come in plain
            // and muted pairs, so a new resolution needs two entries here and two matching launch
            // blocks below.
            actions.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", relativePath));
            actions.add(new PrepareGuestImage("/home/xdroid-800x600/", relativePath));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", relativePath));
            actions.add(new PrepareGuestImage("/home/xdroid-1024x768/", relativePath));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", relativePath));
            actions.add(new PrepareGuestImage("/home/xdroid-1280x720/", relativePath));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", relativePath));

            //
            // Create typical environment configuration.
            //
            XServerViewConfiguration viewConfig = new XServerViewConfiguration();

            // The cursor flag takes effect here because viewConfig is passed into the environment
            // configuration on the next line.
            viewConfig.setShowCursor(true);
            actions.add(new CreateTypicalEnvironmentConfiguration(9, viewConfig, true));

            //
            // Wine launch configurations, one per guest image.
            //
            String guestExe = "/home/xdroid-640x480/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
            // Each block rebuilds guestExe for its own image, so the command path and HOME stay in
            // step with the directory argument. For example, image /home/xdroid-800x600/ and file
            // aow.exe give /home/xdroid-800x600/.wine/dosdevices/d_ plus the result of
            // cutExagearComponentFromPath(relativePath) plus /aow.exe. The command is wine
            // followed by that path, and HOME names the same directory.
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/",
                    new String[] { "wine", guestExe }, new String[] { "HOME=/home/xdroid-640x480/" }, "es",
                    true, false));

            guestExe = "/home/xdroid-muted-640x480/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/",
                    new String[] { "wine", guestExe }, new String[] { "HOME=/home/xdroid-muted-640x480/" },
                    "es", true, false));

            guestExe = "/home/xdroid-800x600/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/",
                    new String[] { "wine", guestExe }, new String[] { "HOME=/home/xdroid-800x600/" }, "es",
                    true, false));

            guestExe = "/home/xdroid-muted-800x600/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/",
                    new String[] { "wine", guestExe }, new String[] { "HOME=/home/xdroid-muted-800x600/" },
                    "es", true, false));

            guestExe = "/home/xdroid-1024x768/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/",
                    new String[] { "wine", guestExe }, new String[] { "HOME=/home/xdroid-1024x768/" }, "es",
                    true, false));

            guestExe = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/",
                    new String[] { "wine", guestExe }, new String[] { "HOME=/home/xdroid-muted-1024x768/" },
                    "es", true, false));

            guestExe = "/home/xdroid-1280x720/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/",
                    new String[] { "wine", guestExe }, new String[] { "HOME=/home/xdroid-1280x720/" }, "es",
                    true, false));

            guestExe = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(relativePath) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/",
                    new String[] { "wine", guestExe }, new String[] { "HOME=/home/xdroid-muted-1280x720/" },
                    "es", true, false));

            //
            // Running environment UI actions.
            //
            actions.add(new SetUIOverlay());
            // The tray passes the host application name for both of its string fields.
            actions.add(new StartEnvironmentService(
                    new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
            actions.add(new StartGuestApplication(true));

            //
            // Wait for guest application to establish a connection to the ES X server.
            //
            actions.add(new WaitForXClientConnection());

            //
            // Customise the environment before it begins to run.
            //
            EnvironmentCustomisationParameters envCustomisationParams = new EnvironmentCustomisationParameters();
            // The third and fourth values are the width and height divided by ten (640/10 = 64,
            // 480/10 = 48), the same rule the Arcanum detector writes out as 800 / 10.
            envCustomisationParams.setScreenInfo(new ScreenInfo(640, 480, 64, 48, 32));
            // Muting and the zh_CN.UTF8 locale are carried only in these parameters; the launch
            // environments above set nothing but HOME.
            envCustomisationParams.setMuteOrNot("ON");
            envCustomisationParams.setLocaleName("zh_CN.UTF8");
            // The desk resolution repeats the ScreenInfo size, and 640x480 is also the size of the
            // first prepared image pair.
            envCustomisationParams.setDeskRes("640x480");

            // The descriptor bundles the path and name, a generic cover bitmap, the display title
            // and the HEROES_ALIKE component. It also holds a strategy UI that reuses the touch
            // controls factory from the heroes package, plus the parameters and the action list
            // built above.
            return new DetectedExecutableFile<ESApplicationState>(relativePath, fileName,
                    BitmapLoader.loadOneBitmap(R.drawable.cp_generic),
                    "Age of Wonders", PurchasableComponentsRegistry.HEROES_ALIKE,
                    new BasicStrategiesUI(new HoMM3TouchScreenControlsFactory()),
                    envCustomisationParams, actions);
        }
    }
}
