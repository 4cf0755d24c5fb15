/*
 * Builds the launch descriptor for an executable named pal2.exe: an ordered list of startup
 * actions plus screen and locale settings. createDescriptor first queues image preparation for
 * eight guest home directories, four screen sizes each with a muted twin. It then adds one shared
 * environment configuration, followed by one wine launch configuration per home whose command line
 * points into that home's .wine/dosdevices tree. The overlay, environment service, guest start and
 * X client wait are appended last. The settings fix an 800x600 screen, mute "ON" and the
 * zh_CN.UTF8 locale.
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

public class Pal2FileDetector extends SimpleExecutableFileDetector<ESApplicationState>{
    private final static String HOME_DIR_FOR_FALLOUT = "/home/xdroid-diablo2/";
    public Pal2FileDetector() {
        super("pal2.exe");
    }

    /**
     * f is passed unchanged to every PrepareGuestImage and to the returned descriptor, while name
     * ends each wine command line and is also passed to the descriptor.
     */
    @Override
    protected DetectedExecutableFile<ESApplicationState> createDescriptor(File f, String name) {
        // The list is raw-typed, so the compiler checks nothing about what is added; entries keep
        // the order in which they are appended here.
        List acts = new ArrayList<>();
        // Each home prepared here must reappear below as a launch configuration's first argument,
        // in its command path and in its HOME value, so adding a size means editing all four
        // spots.
        acts.add(new PrepareGuestImage("/home/xdroid-640x480/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-muted-640x480/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-800x600/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-muted-800x600/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-1024x768/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-1280x720/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/",f));
        // Added once for all homes, after the image steps and before any launch configuration.
        acts.add(new CreateTypicalEnvironmentConfiguration(10, true));
        // The path is the home, then .wine/dosdevices/d_, then what cutExagearComponentFromPath
        // returns for f, then a slash and name; if that returned "g/pal" and name were pal2.exe,
        // it would read /home/xdroid-640x480/.wine/dosdevices/d_g/pal/pal2.exe.
        String commandLine640 = "/home/xdroid-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        // The arguments run as wine followed by that path, and HOME is set to the same home the
        // path starts with, the directory that holds the .wine tree.
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[] {
                                "wine",commandLine640
                         }, new String[] {
                           "HOME=" + "/home/xdroid-640x480/"
                         },"es",false,false)
        );
        // Muted twin of the entry above: only the home directory changes, in all three places.
        String commandLine640Muted = "/home/xdroid-muted-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[] {
                                "wine",commandLine640Muted
                         }, new String[] {
                           "HOME=" + "/home/xdroid-muted-640x480/"
                         },"es",false,false)
        );
        // The pattern repeats for 800x600, 1024x768 and 1280x720, each followed by its muted twin,
        // and the path helper is called again each time with the same f.
        String commandLine800 = "/home/xdroid-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[] {
                                "wine",commandLine800
                         }, new String[] {
                           "HOME=" + "/home/xdroid-800x600/"
                         },"es",false,false)
        );
        String commandLine800Muted = "/home/xdroid-muted-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[] {
                                "wine",commandLine800Muted
                         }, new String[] {
                           "HOME=" + "/home/xdroid-muted-800x600/"
                         },"es",false,false)
        );
        String commandLine1024 = "/home/xdroid-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[] {
                                "wine",commandLine1024
                         }, new String[] {
                           "HOME=" + "/home/xdroid-1024x768/"
                         },"es",false,false)
        );
        String commandLine1024Muted = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[] {
                                "wine",commandLine1024Muted
                         }, new String[] {
                           "HOME=" + "/home/xdroid-muted-1024x768/"
                         },"es",false,false)
        );
        String commandLine1280 = "/home/xdroid-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[] {
                                "wine",commandLine1280
                         }, new String[] {
                           "HOME=" + "/home/xdroid-1280x720/"
                         },"es",false,false)
        );
        String commandLine1280Muted = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[] {
                                "wine",commandLine1280Muted
                         }, new String[] {
                           "HOME=" + "/home/xdroid-muted-1280x720/"
                         },"es",false,false)
        );
        // The remaining steps follow all eight launch configurations: overlay, environment service
        // with its tray, guest start, then the wait for an X client.
        acts.add(new SetUIOverlay());
        acts.add(
                new StartEnvironmentService(
                        new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)
                )
        );
        acts.add(new StartGuestApplication(true));
        acts.add(new WaitForXClientConnection());
        EnvironmentCustomisationParameters params = new EnvironmentCustomisationParameters();
        String desktopResolution = "800x600";
        // indexOf finds the first x, which is at index 3 in "800x600", so width is substring(0, 3)
        // = 800 and height is substring(4) = 600; a string with no x would make indexOf return -1
        // and substring throw.
        int width = Integer.parseInt(desktopResolution.substring(0, desktopResolution.indexOf('x')));
        int height = Integer.parseInt(desktopResolution.substring(desktopResolution.indexOf('x')+1));
        // Each size in millimetres is a tenth of its side in integer division, so 800x600 gives
        // 80 and 60.
        int widthInMm = width/10;
        int heightInMm = height/10;
        params.setScreenInfo(new ScreenInfo(width, height, widthInMm, heightInMm, 16));
        params.setMuteOrNot("ON");
        // The desk resolution repeats the literal instead of using desktopResolution, so editing
        // one leaves the other unchanged.
        params.setDeskRes("800x600");
        params.setLocaleName("zh_CN.UTF8");
        // The descriptor bundles f, name, the cp_pal2 bitmap, the label "Pal2", component RPG6, a
        // FalloutInterfaceOverlay, the parameters and the action list.
        return new DetectedExecutableFile<ESApplicationState>(f, name, BitmapLoader.loadOneBitmap(R.drawable.cp_pal2), "Pal2", PurchasableComponentsRegistry.RPG6, new FalloutInterfaceOverlay(), params, acts);
    }

}
