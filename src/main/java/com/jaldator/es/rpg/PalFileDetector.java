/*
 * Describes how to launch an executable named palgame.exe once found: createDescriptor returns one
 * descriptor holding an ordered action list and environment parameters. Eight guest homes, sizes
 * 640x480 through 1280x720 in plain and muted form, each get an image preparation step. After a
 * single shared environment configuration, each home also gets a wine launch configuration whose
 * HOME and command path both use that home. The list ends with the UI overlay, environment
 * service, guest application start and the wait for an X client connection. The parameters set an
 * 800x600 screen at 80 by 60 millimetres, mute "ON" and the zh_CN.UTF8 locale.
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

public class PalFileDetector extends SimpleExecutableFileDetector<ESApplicationState>{
    private final static String HOME_DIR_FOR_FALLOUT = "/home/xdroid-diablo2/";
    /**
     * The only value handed to the base detector is the name "palgame.exe".
     */
    public PalFileDetector() {
        super("palgame.exe");
    }
    /**
     * Every action is built from f and name alone; f goes unchanged to the image steps and the
     * descriptor, and name closes each command line.
     */
    @Override
    protected DetectedExecutableFile<ESApplicationState> createDescriptor(File f, String name) {
        // The order of additions is the order of the list handed to the descriptor; the list is
        // declared without an element type.
        List acts = new ArrayList<>();
        // Homes are listed plain then muted for each size, and the launch configurations below
        // follow the same order.
        acts.add(new PrepareGuestImage("/home/xdroid-640x480/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-muted-640x480/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-800x600/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-muted-800x600/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-1024x768/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-1280x720/",f));
        acts.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/",f));

        // One environment configuration covers all homes; it sits between the image steps and the
        // launch entries.
        acts.add(new CreateTypicalEnvironmentConfiguration(10, true));

        // With cutExagearComponentFromPath(f) returning "x" and name "palgame.exe", this yields
        // /home/xdroid-640x480/.wine/dosdevices/d_x/palgame.exe.
        String commandLine640x480 = "/home/xdroid-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        // HOME points to the same directory the command path starts with, so each launch sees the
        // .wine tree under its own home.
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[] {
                                "wine",commandLine640x480
                         }, new String[] {
                           "HOME=" + "/home/xdroid-640x480/"
                         },"es",false,false)
        );
        // The trailing M marks the muted twin; apart from that home, nothing differs from the
        // entry above.
        String commandLine640x480M = "/home/xdroid-muted-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[] {
                                "wine",commandLine640x480M
                         }, new String[] {
                           "HOME=" + "/home/xdroid-muted-640x480/"
                         },"es",false,false)
        );
        // The remaining sizes repeat the same two-entry block, so any change to the arguments or
        // environment has to be made in all eight entries.
        String commandLine800x600 = "/home/xdroid-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[] {
                                "wine",commandLine800x600
                         }, new String[] {
                           "HOME=" + "/home/xdroid-800x600/"
                         },"es",false,false)
        );
        String commandLine800x600M = "/home/xdroid-muted-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[] {
                                "wine",commandLine800x600M
                         }, new String[] {
                           "HOME=" + "/home/xdroid-muted-800x600/"
                         },"es",false,false)
        );
        String commandLine1024x768 = "/home/xdroid-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[] {
                                "wine",commandLine1024x768
                         }, new String[] {
                           "HOME=" + "/home/xdroid-1024x768/"
                         },"es",false,false)
        );
        String commandLine1024x768M = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[] {
                                "wine",commandLine1024x768M
                         }, new String[] {
                           "HOME=" + "/home/xdroid-muted-1024x768/"
                         },"es",false,false)
        );
        String commandLine1280x720 = "/home/xdroid-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[] {
                                "wine",commandLine1280x720
                         }, new String[] {
                           "HOME=" + "/home/xdroid-1280x720/"
                         },"es",false,false)
        );
        String commandLine1280x720M = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(f) + "/" +name;
        acts.add(
                        new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[] {
                                "wine",commandLine1280x720M
                         }, new String[] {
                           "HOME=" + "/home/xdroid-muted-1280x720/"
                         },"es",false,false)
        );
        // These last four steps come only after every launch configuration has been added.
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
        // Splits at the first x: "800x600" has x at index 3, giving 800 before it and, from index
        // 4 onward, 600.
        int width = Integer.parseInt(desktopResolution.substring(0, desktopResolution.indexOf('x')));
        int height = Integer.parseInt(desktopResolution.substring(desktopResolution.indexOf('x')+1));
        // Integer division by ten turns 800 and 600 into 80 and 60 millimetres; a side under 10
        // pixels would give 0.
        int widthInMm = width/10;
        int heightInMm = height/10;
        params.setScreenInfo(new ScreenInfo(width, height, widthInMm, heightInMm, 16));

        params.setMuteOrNot("ON");
        // The desk resolution is a separate literal rather than desktopResolution, so the two must
        // be edited together.
        params.setDeskRes("800x600");
        params.setLocaleName("zh_CN.UTF8");

        // Only the cp_pal bitmap and the label "Pal" set this descriptor apart from the pal2.exe
        // one; the component RPG6, the overlay type, the parameters and the action layout are the
        // same.
        return new DetectedExecutableFile<ESApplicationState>(f, name, BitmapLoader.loadOneBitmap(R.drawable.cp_pal), "Pal", PurchasableComponentsRegistry.RPG6, new FalloutInterfaceOverlay(), params, acts);
    }

}
