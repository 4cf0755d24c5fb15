/*
 * Turns a found game executable into a DetectedExecutableFile: an ordered list of startup actions
 * plus screen and locale parameters, a bitmap, a title, a component key and a touch-control UI.
 * Each public nested detector is bound to one executable name through its
 * SimpleExecutableFileDetector constructor and builds its descriptor in its createDescriptor
 * override. The private ConfigureHeroes3Directory action is shared by every detector and creates
 * two folders beside the executable. The three 800x600 detectors build identical action lists; the
 * HD detector differs only in its 1280x720 screen settings. The private abstract
 * Heroes3FileDetector builds a shorter list for a single home directory chosen by its caller.
 */
package com.jaldator.es.heroes;

import com.jaldator.axs.configuration.XServerViewConfiguration;
import com.jaldator.axs.configuration.startup.DetectedExecutableFile;
import com.jaldator.axs.configuration.startup.EnvironmentCustomisationParameters;
import com.jaldator.axs.configuration.startup.SimpleExecutableFileDetector;
import com.jaldator.axs.configuration.startup.actions.AbstractStartupAction;
import com.jaldator.axs.configuration.startup.actions.CreateTypicalEnvironmentConfiguration;
import com.jaldator.axs.configuration.startup.actions.CreateTypicalWineLaunchConfiguration;
import com.jaldator.axs.configuration.startup.actions.PrepareGuestImage;
import com.jaldator.axs.configuration.startup.actions.SetUIOverlay;
import com.jaldator.axs.configuration.startup.actions.ShowRateMeDialog;
import com.jaldator.axs.configuration.startup.actions.ShowUsageDialog;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Only a namespace for the nested detectors and the shared action; the private constructor plus
 * abstract keep it from being instantiated or usefully subclassed.
 */
public abstract class Heroes3Specific {
    /**
     * Private, so only code inside this class could call it; nothing here does.
     */
    private Heroes3Specific() {
        // This class can't be instantiated.
    }

    /**
     * Startup action that makes sure the game's save and random-map folders exist under dir before
     * the game runs.
     */
    private static class ConfigureHeroes3Directory extends AbstractStartupAction<ESApplicationState> {
        /**
         * The location handed to FileHelpers.createDirectory as the parent; each detector passes
         * the detected executable's File here, not its containing folder.
         */
        private final File dir;

        ConfigureHeroes3Directory(File fileAbs) {
            dir = fileAbs;
        }

        /**
         * Creates both folders and only then signals completion, so any later step sees them
         * already made.
         */
        @Override
        public void execute() {
            // The folder names are literal and case-sensitive on the device file system, so
            // changing the case creates a separate folder rather than reusing the existing one.
            FileHelpers.createDirectory(dir, "RANDOM_MAPS");
            FileHelpers.createDirectory(dir, "GAMES");
            // Called once per execute, after both createDirectory calls have returned; an
            // exception from either call skips it.
            sendDone();
        }
    }

    /**
     * Shared base for a detector that runs the game from one caller-chosen home directory with
     * caller-supplied screen info, unlike the public detectors below, which prepare eight fixed
     * homes.
     */
    private static abstract class Heroes3FileDetector extends SimpleExecutableFileDetector<ESApplicationState> {
        /**
         * Guest home prefix; it must end with "/" because it is concatenated directly with
         * ".wine/..." and used as "HOME=" + homeDir.
         */
        private final String homeDir;
        /**
         * Copied into the descriptor's EnvironmentCustomisationParameters; may be null if the
         * caller passes null, since it is set without checks.
         */
        private final ScreenInfo screenInfo;
        /**
         * Passed straight through as the fifth argument of CreateTypicalWineLaunchConfiguration;
         * the public detectors hard-code true there.
         */
        private final boolean putAdditionalDisks;

        protected Heroes3FileDetector(String exeName, String homeDir, ScreenInfo screenInfo, boolean putAdditionalDisks) {
            super(exeName);
            this.homeDir = homeDir;
            this.screenInfo = screenInfo;
            this.putAdditionalDisks = putAdditionalDisks;
        }

        /**
         * Builds a fresh action list on each call, so two descriptors never share action objects.
         */
        @Override
        protected DetectedExecutableFile<ESApplicationState> createDescriptor(File fileAbs, String fileName) {
            // Raw List so that actions of different generic types can be mixed; the list order is
            // the order handed to DetectedExecutableFile.
            List actions = new ArrayList<>();
            // Comes first so the guest home exists before the folder and configuration steps that
            // follow it.
            actions.add(new PrepareGuestImage(homeDir, fileAbs));
            // Here the folders are created before the environment configuration, whereas the
            // public detectors add this step only after all launch configurations.
            actions.add(new ConfigureHeroes3Directory(fileAbs));
            // Uses the two-argument form with no XServerViewConfiguration, unlike the public
            // detectors, which pass one with the cursor shown.
            actions.add(new CreateTypicalEnvironmentConfiguration(9, true));
            // Builds the guest path to the executable. For example, with homeDir "/home/u/",
            // fileName "a.exe" and a helper result of "X", filestr is
            // "/home/u/.wine/dosdevices/d_X/a.exe".
            String filestr = homeDir + ".wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + fileName;
            // Besides HOME, exports EXADROID_DO_NOT_CHECK_ROOT_PATH with the host absolute path of
            // the executable; the public detectors set only HOME and pass false as the last flag.
            actions.add(new CreateTypicalWineLaunchConfiguration(homeDir, new String[] { "wine", filestr }, new String[] {
            "HOME=" + homeDir, "EXADROID_DO_NOT_CHECK_ROOT_PATH=" + fileAbs.getAbsolutePath() }, "es", putAdditionalDisks, true));
            // The overlay and environment service are set up after the launch configuration is
            // queued and before the guest application is started.
            actions.add(new SetUIOverlay());
            // The tray uses the host app name resource for both text arguments.
            actions.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
            // Waiting for the X client comes after the start request, so it follows the guest
            // launch.
            actions.add(new StartGuestApplication(true));
            // The usage and rate-me dialogs are queued after the client connects; the public
            // detectors leave both out.
            actions.add(new WaitForXClientConnection());
            actions.add(new ShowUsageDialog());
            actions.add(new ShowRateMeDialog());
            // Only the screen info is customised here; mute, locale and desktop resolution are
            // left at the defaults of EnvironmentCustomisationParameters.
            EnvironmentCustomisationParameters params = new EnvironmentCustomisationParameters();
            params.setScreenInfo(screenInfo);
            // Uses the HEROES_ALIKE component key, while every public detector uses DHEROES_ALIKE;
            // a new bitmap and a new touch-controls factory are created for each descriptor.
            return new DetectedExecutableFile<ESApplicationState>(fileAbs, fileName,
                    BitmapLoader.loadOneBitmap(R.drawable.cp_heroes3), "Heroes 3 of Might and Magic",
                    PurchasableComponentsRegistry.HEROES_ALIKE, new BasicStrategiesUI(new HoMM3TouchScreenControlsFactory()), params, actions);
        }

    }

    /**
     * Detector matched on the executable name "heroes3 hd.exe"; it prepares eight guest homes and
     * starts at 1280x720.
     */
    public static class Heroes3HDFileDetector extends SimpleExecutableFileDetector<ESApplicationState> {

        public Heroes3HDFileDetector() {
            super("heroes3 hd.exe");
        }

        /**
         * The eight homes cover four resolutions, each in a plain and a "muted" variant; every
         * home gets both a PrepareGuestImage and a launch configuration so any of them can be used
         * later.
         */
        @Override
        protected DetectedExecutableFile<ESApplicationState> createDescriptor(File fileAbs, String exeName) {
            // Raw List holding mixed action types, in the order they will be handed to
            // DetectedExecutableFile.
            List actions = new ArrayList<>();
            // All images are prepared before the environment configuration and launch
            // configurations that refer to these home directories.
            actions.add(new PrepareGuestImage("/home/xdroid-640x480/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-800x600/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-1024x768/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-1280x720/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", fileAbs));
            // Shows the cursor in the X server view, which the private base detector does not
            // request.
            XServerViewConfiguration configuration = new XServerViewConfiguration();
            configuration.setShowCursor(true);
            // This single environment configuration is shared by all eight homes and is added
            // once, before any launch configuration.
            actions.add(new CreateTypicalEnvironmentConfiguration(9, configuration, true));
            // filestr is reassigned for each home: the home prefix changes and the helper-derived
            // component and exeName stay the same, e.g.
            // "/home/xdroid-640x480/.wine/dosdevices/d_X/heroes3 hd.exe" when the helper returns
            // "X".
            String filestr = "/home/xdroid-640x480/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            // Each launch configuration pairs a home with its own HOME variable; passing a
            // mismatched home and HOME would run the game from one home while setting HOME to
            // another.
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-640x480/" }, "es", true, false));
            // Same pattern for the muted 640x480 home; only the prefix differs from the previous
            // block.
            filestr = "/home/xdroid-muted-640x480/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-640x480/" }, "es", true, false));
            filestr = "/home/xdroid-800x600/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-800x600/" }, "es", true, false));
            filestr = "/home/xdroid-muted-800x600/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-800x600/" }, "es", true, false));
            filestr = "/home/xdroid-1024x768/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-1024x768/" }, "es", true, false));
            filestr = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-1024x768/" }, "es", true, false));
            filestr = "/home/xdroid-1280x720/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-1280x720/" }, "es", true, false));
            filestr = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-1280x720/" }, "es", true, false));
            // The game folders are created after all launch configurations and before the guest
            // application is started.
            actions.add(new ConfigureHeroes3Directory(fileAbs));
            // Overlay, service start, guest start and client wait keep the same relative order as
            // in the private base detector.
            actions.add(new SetUIOverlay());
            actions.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
            actions.add(new StartGuestApplication(true));
            actions.add(new WaitForXClientConnection());
            // The screen size and desktop resolution set here select which of the eight prepared
            // homes matches the start-up mode.
            EnvironmentCustomisationParameters params = new EnvironmentCustomisationParameters();
            // The first two values match the "1280x720" desktop resolution set below; the other
            // three are passed through as given.
            params.setScreenInfo(new ScreenInfo(1280, 720, 128, 72, 16));
            // Muting is passed as the string "ON" rather than a boolean.
            params.setMuteOrNot("ON");
            // Forces the guest locale name to zh_CN.UTF8 regardless of the device locale.
            params.setLocaleName("zh_CN.UTF8");
            params.setDeskRes("1280x720");
            // Same title and bitmap as the other detectors; the executable name recorded is the
            // matched "heroes3 hd.exe".
            return new DetectedExecutableFile<ESApplicationState>(fileAbs, exeName,
                    BitmapLoader.loadOneBitmap(R.drawable.cp_heroes3), "Heroes 3 of Might and Magic",
                    PurchasableComponentsRegistry.DHEROES_ALIKE, new BasicStrategiesUI(new HoMM3TouchScreenControlsFactory()), params, actions);
        }
    }

    /**
     * Detector matched on "h3era.exe"; its action list is identical to the HD detector's, and only
     * the screen settings differ.
     */
    public static class Heroes3EraFileDetector extends SimpleExecutableFileDetector<ESApplicationState> {

        public Heroes3EraFileDetector() {
            super("h3era.exe");
        }

        /**
         * Prepares the same eight plain and muted homes, then one launch configuration for each,
         * in the same order as the other public detectors.
         */
        @Override
        protected DetectedExecutableFile<ESApplicationState> createDescriptor(File fileAbs, String exeName) {
            List actions = new ArrayList<>();
            actions.add(new PrepareGuestImage("/home/xdroid-640x480/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-800x600/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-1024x768/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-1280x720/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", fileAbs));
            // Cursor is shown, as in the other public detectors.
            XServerViewConfiguration configuration = new XServerViewConfiguration();
            configuration.setShowCursor(true);
            // Added once, after all images are prepared and before the per-home launch
            // configurations.
            actions.add(new CreateTypicalEnvironmentConfiguration(9, configuration, true));
            // e.g. with a helper result of "X", the first path is
            // "/home/xdroid-640x480/.wine/dosdevices/d_X/h3era.exe"; each following block swaps
            // only the home prefix.
            String filestr = "/home/xdroid-640x480/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-640x480/" }, "es", true, false));
            filestr = "/home/xdroid-muted-640x480/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-640x480/" }, "es", true, false));
            filestr = "/home/xdroid-800x600/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-800x600/" }, "es", true, false));
            filestr = "/home/xdroid-muted-800x600/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-800x600/" }, "es", true, false));
            filestr = "/home/xdroid-1024x768/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-1024x768/" }, "es", true, false));
            filestr = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-1024x768/" }, "es", true, false));
            filestr = "/home/xdroid-1280x720/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-1280x720/" }, "es", true, false));
            filestr = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-1280x720/" }, "es", true, false));
            // Folder creation comes after the eight launch configurations, as in the HD detector.
            actions.add(new ConfigureHeroes3Directory(fileAbs));
            actions.add(new SetUIOverlay());
            actions.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
            actions.add(new StartGuestApplication(true));
            actions.add(new WaitForXClientConnection());
            // Starts in 800x600 instead of the HD detector's 1280x720, with muting on and the same
            // locale.
            EnvironmentCustomisationParameters params = new EnvironmentCustomisationParameters();
            // The first two values agree with the "800x600" desktop resolution below; keep them in
            // step when changing either.
            params.setScreenInfo(new ScreenInfo(800, 600, 80, 60, 16));
            params.setMuteOrNot("ON");
            params.setLocaleName("zh_CN.UTF8");
            params.setDeskRes("800x600");
            // Uses DHEROES_ALIKE, like the other public detectors.
            return new DetectedExecutableFile<ESApplicationState>(fileAbs, exeName,
                    BitmapLoader.loadOneBitmap(R.drawable.cp_heroes3), "Heroes 3 of Might and Magic",
                    PurchasableComponentsRegistry.DHEROES_ALIKE,  new BasicStrategiesUI(new HoMM3TouchScreenControlsFactory()), params, actions);
        }
    }

    /**
     * Detector matched on "h3wog.exe"; it builds the same eight-home action list and 800x600
     * start-up settings as the h3era detector.
     */
    public static class Heroes3WogFileDetector extends SimpleExecutableFileDetector<ESApplicationState> {

        public Heroes3WogFileDetector() {
            super("h3wog.exe");
        }

        /**
         * Only the matched executable name, which ends each filestr, differs from the h3era
         * detector's output.
         */
        @Override
        protected DetectedExecutableFile<ESApplicationState> createDescriptor(File fileAbs, String exeName) {
            List actions = new ArrayList<>();
            actions.add(new PrepareGuestImage("/home/xdroid-640x480/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-800x600/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-1024x768/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-1280x720/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", fileAbs));
            // Cursor shown for the X server view.
            XServerViewConfiguration configuration = new XServerViewConfiguration();
            configuration.setShowCursor(true);
            actions.add(new CreateTypicalEnvironmentConfiguration(9, configuration, true));
            // For a helper result of "X" this gives
            // "/home/xdroid-640x480/.wine/dosdevices/d_X/h3wog.exe".
            String filestr = "/home/xdroid-640x480/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-640x480/" }, "es", true, false));
            filestr = "/home/xdroid-muted-640x480/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-640x480/" }, "es", true, false));
            filestr = "/home/xdroid-800x600/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-800x600/" }, "es", true, false));
            filestr = "/home/xdroid-muted-800x600/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-800x600/" }, "es", true, false));
            filestr = "/home/xdroid-1024x768/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-1024x768/" }, "es", true, false));
            filestr = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-1024x768/" }, "es", true, false));
            filestr = "/home/xdroid-1280x720/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-1280x720/" }, "es", true, false));
            filestr = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-1280x720/" }, "es", true, false));
            // Created after all launch configurations, before the overlay and guest start.
            actions.add(new ConfigureHeroes3Directory(fileAbs));
            actions.add(new SetUIOverlay());
            actions.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
            actions.add(new StartGuestApplication(true));
            actions.add(new WaitForXClientConnection());
            // Same 800x600, muted, zh_CN.UTF8 parameters as the h3era detector.
            EnvironmentCustomisationParameters params = new EnvironmentCustomisationParameters();
            params.setScreenInfo(new ScreenInfo(800, 600, 80, 60, 16));
            params.setMuteOrNot("ON");
            params.setLocaleName("zh_CN.UTF8");
            params.setDeskRes("800x600");
            // Returns a new descriptor with its own bitmap load and controls factory on each call.
            return new DetectedExecutableFile<ESApplicationState>(fileAbs, exeName,
                    BitmapLoader.loadOneBitmap(R.drawable.cp_heroes3), "Heroes 3 of Might and Magic",
                    PurchasableComponentsRegistry.DHEROES_ALIKE, new BasicStrategiesUI(new HoMM3TouchScreenControlsFactory()), params, actions);
        }

    }

    /**
     * Detector matched on "heroes3.exe", with the same eight-home action list and 800x600 start-up
     * settings as the h3era and h3wog detectors.
     */
    public static class Heroes3ClassicFileDetector extends SimpleExecutableFileDetector<ESApplicationState> {

        public Heroes3ClassicFileDetector() {
            super("heroes3.exe");
        }

        /**
         * Builds the same eight prepared homes and launch configurations; only exeName in the
         * paths differs.
         */
        @Override
        protected DetectedExecutableFile<ESApplicationState> createDescriptor(File fileAbs, String exeName) {
            List actions = new ArrayList<>();
            actions.add(new PrepareGuestImage("/home/xdroid-640x480/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-800x600/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-1024x768/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-1280x720/", fileAbs));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", fileAbs));
            // Cursor shown for the X server view.
            XServerViewConfiguration configuration = new XServerViewConfiguration();
            configuration.setShowCursor(true);
            actions.add(new CreateTypicalEnvironmentConfiguration(9, configuration, true));
            // For a helper result of "X" this gives
            // "/home/xdroid-640x480/.wine/dosdevices/d_X/heroes3.exe".
            String filestr = "/home/xdroid-640x480/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-640x480/" }, "es", true, false));
            filestr = "/home/xdroid-muted-640x480/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-640x480/" }, "es", true, false));
            filestr = "/home/xdroid-800x600/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-800x600/" }, "es", true, false));
            filestr = "/home/xdroid-muted-800x600/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-800x600/" }, "es", true, false));
            filestr = "/home/xdroid-1024x768/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-1024x768/" }, "es", true, false));
            filestr = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-1024x768/" }, "es", true, false));
            filestr = "/home/xdroid-1280x720/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-1280x720/" }, "es", true, false));
            filestr = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_"
                    + FileHelpers.cutExagearComponentFromPath(fileAbs) + "/" + exeName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[] { "wine", filestr },
                    new String[] { "HOME=/home/xdroid-muted-1280x720/" }, "es", true, false));
            // Game folders are created next to the matched executable after the launch
            // configurations are queued.
            actions.add(new ConfigureHeroes3Directory(fileAbs));
            actions.add(new SetUIOverlay());
            actions.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
            actions.add(new StartGuestApplication(true));
            actions.add(new WaitForXClientConnection());
            // Start-up mode is 800x600 with muting on and the zh_CN.UTF8 locale, matching the
            // h3era and h3wog detectors.
            EnvironmentCustomisationParameters params = new EnvironmentCustomisationParameters();
            params.setScreenInfo(new ScreenInfo(800, 600, 80, 60, 16));
            params.setMuteOrNot("ON");
            params.setLocaleName("zh_CN.UTF8");
            params.setDeskRes("800x600");
            // Same title, bitmap, component key and touch controls as the other public detectors.
            return new DetectedExecutableFile<ESApplicationState>(fileAbs, exeName,
                    BitmapLoader.loadOneBitmap(R.drawable.cp_heroes3), "Heroes 3 of Might and Magic",
                    PurchasableComponentsRegistry.DHEROES_ALIKE, new BasicStrategiesUI(new HoMM3TouchScreenControlsFactory()), params, actions);
        }
    }

}
