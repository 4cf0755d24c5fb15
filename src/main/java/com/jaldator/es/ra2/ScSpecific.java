/*
 * Defines a detector for the executable named starcraft.exe that turns a found file into a launch
 * descriptor. The superclass receives only the executable name. createDescriptor gets the matched
 * File and its name and builds an ordered list of startup actions. It packs that list, a 640x480
 * environment setup, an icon, a title and an overlay into a DetectedExecutableFile. Guest
 * directories come in plain and muted pairs for four resolutions, and each pair member gets its
 * own Wine launch configuration pointing at the executable inside it.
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
 * Serves only as a container for the nested detector: it is abstract and its constructor is
 * private, so it cannot be instantiated, and only classes nested inside it can extend it.
 */
public abstract class ScSpecific {
    private ScSpecific() {
    }

    /**
     * Public and static, so callers create it directly without any ScSpecific instance.
     */
    public static class ScFileDetector extends SimpleExecutableFileDetector<ESApplicationState> {
        private static final String HOME_DIR_FOR_FALLOUT = "/home/xdroid-sc/";

        public ScFileDetector() {
            // Only the executable name is handed to SimpleExecutableFileDetector; this class adds
            // no matching logic of its own.
            super("starcraft.exe");
        }

        /**
         * Builds the startup actions in the order they are added: guest images, environment,
         * launch configurations, overlay, environment service, guest start, and last the wait for
         * the X client. fileName is appended after the drive directory in every launch path.
         */
        @Override
        protected DetectedExecutableFile<ESApplicationState> createDescriptor(File file, String fileName) {
            // Declared without a type argument, so actions of unrelated classes go into one list;
            // ArrayList keeps them in insertion order.
            List actions = new ArrayList<>();
            // Eight guest directories follow: 640x480, 800x600, 1024x768 and 1280x720, each
            // followed by its muted twin, and every one receives the same detected file. The same
            // eight directories reappear below as launch working directories and HOME values, so
            // adding a resolution needs both a PrepareGuestImage and a matching launch
            // configuration.
            actions.add(new PrepareGuestImage("/home/xdroid-640x480/", file));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", file));
            actions.add(new PrepareGuestImage("/home/xdroid-800x600/", file));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", file));
            actions.add(new PrepareGuestImage("/home/xdroid-1024x768/", file));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", file));
            actions.add(new PrepareGuestImage("/home/xdroid-1280x720/", file));
            actions.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", file));
            // Cursor display is switched on before this object is passed to the environment action
            // below, so that action receives it with the setting already applied.
            XServerViewConfiguration xServerViewConfiguration = new XServerViewConfiguration();
            xServerViewConfiguration.setShowCursor(true);
            actions.add(new CreateTypicalEnvironmentConfiguration(9, xServerViewConfiguration, true));
            // Example: if cutExagearComponentFromPath returns "games" and fileName is
            // "starcraft.exe", the path is
            // "/home/xdroid-640x480/.wine/dosdevices/d_games/starcraft.exe".
            String guestExe = "/home/xdroid-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
            // The guest directory is used three times here: as the first argument, as the root of
            // the executable path and in the HOME entry. The command line is always exactly wine
            // plus that path, with no program arguments.
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[]{"wine", guestExe}, new String[]{"HOME=/home/xdroid-640x480/"}, "es", true, false));
            // Reusing guestExe is harmless: the previous array already holds its own reference,
            // and concatenation builds a new String each time.
            guestExe = "/home/xdroid-muted-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[]{"wine", guestExe}, new String[]{"HOME=/home/xdroid-muted-640x480/"}, "es", true, false));
            // cutExagearComponentFromPath is called again for every one of the eight paths instead
            // of once.
            guestExe = "/home/xdroid-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[]{"wine", guestExe}, new String[]{"HOME=/home/xdroid-800x600/"}, "es", true, false));
            guestExe = "/home/xdroid-muted-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[]{"wine", guestExe}, new String[]{"HOME=/home/xdroid-muted-800x600/"}, "es", true, false));
            guestExe = "/home/xdroid-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[]{"wine", guestExe}, new String[]{"HOME=/home/xdroid-1024x768/"}, "es", true, false));
            guestExe = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[]{"wine", guestExe}, new String[]{"HOME=/home/xdroid-muted-1024x768/"}, "es", true, false));
            guestExe = "/home/xdroid-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[]{"wine", guestExe}, new String[]{"HOME=/home/xdroid-1280x720/"}, "es", true, false));
            guestExe = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
            actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[]{"wine", guestExe}, new String[]{"HOME=/home/xdroid-muted-1280x720/"}, "es", true, false));
            // The overlay, service, guest start and wait actions all come after every launch
            // configuration.
            actions.add(new SetUIOverlay());
            // The tray uses the tray drawable and supplies host_app_name for both text slots.
            actions.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
            actions.add(new StartGuestApplication(true));
            // The wait for the X client connection is the final entry in the list.
            actions.add(new WaitForXClientConnection());
            // The defaults use a 640x480 screen, the matching desk resolution string "640x480",
            // the mute flag "ON" and the locale zh_CN.UTF8.
            EnvironmentCustomisationParameters environmentCustomisationParameters = new EnvironmentCustomisationParameters();
            // The third and fourth arguments equal width and height divided by ten: 640/10 = 64
            // and 480/10 = 48.
            environmentCustomisationParameters.setScreenInfo(new ScreenInfo(640, 480, 64, 48, 32));
            environmentCustomisationParameters.setMuteOrNot("ON");
            environmentCustomisationParameters.setLocaleName("zh_CN.UTF8");
            environmentCustomisationParameters.setDeskRes("640x480");
            // The File and name pass through unchanged. They are joined by the cp_sc icon, the
            // title "StarCraft", the ERA2 registry entry, a new overlay instance, the parameters
            // above and the action list.
            return new DetectedExecutableFile<>(file, fileName, BitmapLoader.loadOneBitmap(R.drawable.cp_sc), "StarCraft", PurchasableComponentsRegistry.ERA2, new Civilization3InterfaceOverlay(), environmentCustomisationParameters, actions);
        }
    }
}
