/*
 * Describes how to start swd3.exe under Wine inside a guest environment. createDescriptor receives
 * the component directory and file name and builds an ordered action list. First eight guest homes
 * are prepared and one environment configuration is created. Then each home gets a Wine launch
 * configuration, followed by the overlay, environment service, guest start and X client wait.
 * Screen, sound and locale defaults go into a separate parameters object, and both are returned in
 * one DetectedExecutableFile.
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

public class Swd3FileDetector extends SimpleExecutableFileDetector<ESApplicationState> {
    private static final String HOME_DIR_FOR_FALLOUT = "/home/xdroid-diablo2/";

    /**
     * The executable name handed to super is one of the three places where this detector differs
     * from its siblings; the icon and the label are the other two.
     */
    public Swd3FileDetector() {
        super("swd3.exe");
    }

    @Override
    protected DetectedExecutableFile<ESApplicationState> createDescriptor(File componentDir, String fileName) {
        List actions = new ArrayList<>();
        // Four resolutions (640x480, 800x600, 1024x768 and 1280x720) each get a plain and a muted
        // home, eight in all, and every one is given the same componentDir.
        actions.add(new PrepareGuestImage("/home/xdroid-640x480/", componentDir));
        actions.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", componentDir));
        actions.add(new PrepareGuestImage("/home/xdroid-800x600/", componentDir));
        actions.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", componentDir));
        actions.add(new PrepareGuestImage("/home/xdroid-1024x768/", componentDir));
        actions.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", componentDir));
        actions.add(new PrepareGuestImage("/home/xdroid-1280x720/", componentDir));
        actions.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", componentDir));
        // It names no home, so it is added once, between the preparation steps and the launch
        // configurations, rather than once per resolution.
        actions.add(new CreateTypicalEnvironmentConfiguration(10, true));
        
        // The helper's result for componentDir is placed after d_ under this home's Wine drive
        // mapping and followed by the file name. If it returned games/swd3, the path would be
        // /home/xdroid-640x480/.wine/dosdevices/d_games/swd3/swd3.exe.
        String fileNameWithPath = "/home/xdroid-640x480/.wine/dosdevices/d_"
        		+ FileHelpers.cutExagearComponentFromPath(componentDir) + "/" + fileName;
        // The home, the path prefix and the HOME value must name the same directory, so that
        // Wine's default prefix under HOME is the one the path points into.
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/",
                new String[] { "wine", fileNameWithPath }, new String[] { "HOME="
                        + "/home/xdroid-640x480/" }, "es", false, false));
        // fileNameWithPath is reused, so each block rebuilds it just before the add that consumes
        // it.
        fileNameWithPath = "/home/xdroid-muted-640x480/.wine/dosdevices/d_"
        		+ FileHelpers.cutExagearComponentFromPath(componentDir) + "/" + fileName;
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/",
                new String[] { "wine", fileNameWithPath }, new String[] { "HOME="
                        + "/home/xdroid-muted-640x480/" }, "es", false, false));
        fileNameWithPath = "/home/xdroid-800x600/.wine/dosdevices/d_"
        		+ FileHelpers.cutExagearComponentFromPath(componentDir) + "/" + fileName;
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/",
                new String[] { "wine", fileNameWithPath }, new String[] { "HOME="
                        + "/home/xdroid-800x600/" }, "es", false, false));
        fileNameWithPath = "/home/xdroid-muted-800x600/.wine/dosdevices/d_"
        		+ FileHelpers.cutExagearComponentFromPath(componentDir) + "/" + fileName;
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/",
                new String[] { "wine", fileNameWithPath }, new String[] { "HOME="
                        + "/home/xdroid-muted-800x600/" }, "es", false, false));
        fileNameWithPath = "/home/xdroid-1024x768/.wine/dosdevices/d_"
        		+ FileHelpers.cutExagearComponentFromPath(componentDir) + "/" + fileName;
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/",
                new String[] { "wine", fileNameWithPath }, new String[] { "HOME="
                        + "/home/xdroid-1024x768/" }, "es", false, false));
        fileNameWithPath = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_"
        		+ FileHelpers.cutExagearComponentFromPath(componentDir) + "/" + fileName;
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/",
                new String[] { "wine", fileNameWithPath }, new String[] { "HOME="
                        + "/home/xdroid-muted-1024x768/" }, "es", false, false));
        // Adding a resolution takes a matching PrepareGuestImage above plus one path and
        // configuration pair here, with the same directory string in each.
        fileNameWithPath = "/home/xdroid-1280x720/.wine/dosdevices/d_"
        		+ FileHelpers.cutExagearComponentFromPath(componentDir) + "/" + fileName;
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/",
                new String[] { "wine", fileNameWithPath }, new String[] { "HOME="
                        + "/home/xdroid-1280x720/" }, "es", false, false));
        fileNameWithPath = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_"
        		+ FileHelpers.cutExagearComponentFromPath(componentDir) + "/" + fileName;
        actions.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/",
                new String[] { "wine", fileNameWithPath }, new String[] { "HOME="
                        + "/home/xdroid-muted-1280x720/" }, "es", false, false));

        // These steps come after every per-home configuration and are shared by all eight homes;
        // the tray uses the host application name for both of its text slots.
        actions.add(new SetUIOverlay());
        actions.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
        actions.add(new StartGuestApplication(true));
        actions.add(new WaitForXClientConnection());

        EnvironmentCustomisationParameters environmentCustomisationParams = new EnvironmentCustomisationParameters();
        // The screen info and the desktop resolution both state 800 by 600, one of the prepared
        // sizes, so change them together.
        environmentCustomisationParams.setScreenInfo(new ScreenInfo(800, 600, 80, 60, 16));
        environmentCustomisationParams.setMuteOrNot("ON");
        environmentCustomisationParams.setDeskRes("800x600");
        environmentCustomisationParams.setLocaleName("zh_CN.UTF8");

        // The action list is passed in the order it was built, together with the cp_swd3 icon, the
        // label Swd3, the RPG6 component key and a new overlay instance.
        return new DetectedExecutableFile<>(componentDir, fileName, BitmapLoader.loadOneBitmap(R.drawable.cp_swd3), "Swd3",
                PurchasableComponentsRegistry.RPG6, new FalloutInterfaceOverlay(), environmentCustomisationParams, actions
                );
    }
}
