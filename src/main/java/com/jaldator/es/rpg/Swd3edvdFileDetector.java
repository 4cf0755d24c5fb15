/*
 * Builds the launch description for the "swd3edvd.exe" executable: the constructor names the file
 * to look for, and createDescriptor returns the actions and settings used to run it under Wine.
 * The actions run in list order: first each of eight home directories is prepared from the found
 * file, then one environment configuration is created, then one Wine launch configuration per
 * home, then the overlay, environment service and guest application are started. Default screen,
 * sound, desktop-resolution and locale settings travel with the descriptor in an
 * EnvironmentCustomisationParameters object.
 */
package com.jaldator.es.rpg;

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

public class Swd3edvdFileDetector extends SimpleExecutableFileDetector<ESApplicationState> {
    private static final String HOME_DIR_FOR_FALLOUT = "/home/xdroid-diablo2/";

    public Swd3edvdFileDetector() {
        // Passes the executable name "swd3edvd.exe" to the superclass detector.
        super("swd3edvd.exe");
    }

    @Override
    protected DetectedExecutableFile<ESApplicationState> createDescriptor(File file, String fileName) {
        List actions = new ArrayList<>();
        // Each of the four resolutions 640x480, 800x600, 1024x768 and 1280x720 has a normal home
        // and a "muted" home, and all eight are prepared from the same file before any launch
        // configuration is added.
        actions.add(new PrepareGuestImage("/home/xdroid-640x480/", file));
        actions.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", file));
        actions.add(new PrepareGuestImage("/home/xdroid-800x600/", file));
        actions.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", file));
        actions.add(new PrepareGuestImage("/home/xdroid-1024x768/", file));
        actions.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", file));
        actions.add(new PrepareGuestImage("/home/xdroid-1280x720/", file));
        actions.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", file));
        actions.add(new CreateTypicalEnvironmentConfiguration(10, true));
        // The executable path is the home prefix, then ".wine/dosdevices/d_", the cut path, "/"
        // and fileName. For example, cut path "a/b" and fileName "x.exe" give
        // "/home/xdroid-640x480/.wine/dosdevices/d_a/b/x.exe".
        String pathFor640x480 = "/home/xdroid-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
        // Only the two 640x480 homes pass arguments after the executable path; the muted one gives
        // "-no3d" before "-window", and the order is kept as written.
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[]{"wine", pathFor640x480, "-window","-no3d", "useforcedmparms"}, new String[]{"HOME=/home/xdroid-640x480/"}, "es", false, false));
        String pathFor640x480Mute = "/home/xdroid-muted-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[]{"wine", pathFor640x480Mute,"-no3d","-window", "useforcedmparms"}, new String[]{"HOME=/home/xdroid-muted-640x480/"}, "es", false, false));
        String pathFor800x600 = "/home/xdroid-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
        // The 800x600, 1024x768 and 1280x720 configurations pass only the executable path to wine.
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[]{"wine", pathFor800x600}, new String[]{"HOME=/home/xdroid-800x600/"}, "es", false, false));
        String pathFor800x600Mute = "/home/xdroid-muted-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
        // Each launch configuration sets HOME to the same directory it is created for, so adding a
        // resolution means changing the prepare action, the executable path, the directory
        // argument and HOME together.
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[]{"wine", pathFor800x600Mute}, new String[]{"HOME=/home/xdroid-muted-800x600/"}, "es", false, false));
        String pathFor1024x768 = "/home/xdroid-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[]{"wine", pathFor1024x768}, new String[]{"HOME=/home/xdroid-1024x768/"}, "es", false, false));
        String pathFor1024x768Mute = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[]{"wine", pathFor1024x768Mute}, new String[]{"HOME=/home/xdroid-muted-1024x768/"}, "es", false, false));
        String pathFor1280x720 = "/home/xdroid-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[]{"wine", pathFor1280x720}, new String[]{"HOME=/home/xdroid-1280x720/"}, "es", false, false));
        String pathFor1280x720Mute = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName;
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[]{"wine", pathFor1280x720Mute}, new String[]{"HOME=/home/xdroid-muted-1280x720/"}, "es", false, false));
        // These four actions come after every launch configuration, ending with a wait for an X
        // client connection once the guest application has started.
        actions.add(new SetUIOverlay());
        actions.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
        actions.add(new StartGuestApplication(true));
        actions.add(new WaitForXClientConnection());
        EnvironmentCustomisationParameters environmentCustomisationParameters = new EnvironmentCustomisationParameters();
        // The first two ScreenInfo values, 800 and 600, match the "800x600" desktop resolution set
        // below.
        environmentCustomisationParameters.setScreenInfo(new ScreenInfo(800, 600, 80, 60, 16));
        environmentCustomisationParameters.setMuteOrNot("ON");
        environmentCustomisationParameters.setDeskRes("800x600");
        environmentCustomisationParameters.setLocaleName("zh_CN.UTF8");
        // The descriptor carries the file, its name, the cp_swd3e icon, the display name
        // "Swd3edvd", the RPG6 component, a FalloutInterfaceOverlay, the default parameters and
        // the ordered action list.
        return new DetectedExecutableFile<>(file, fileName, BitmapLoader.loadOneBitmap(R.drawable.cp_swd3e), "Swd3edvd", PurchasableComponentsRegistry.RPG6, new FalloutInterfaceOverlay(), environmentCustomisationParameters, actions);
    }
}
