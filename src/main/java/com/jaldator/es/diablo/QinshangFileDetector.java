/*
 * Builds the startup descriptor for one detected executable. createDescriptor assembles an ordered
 * list of startup actions and a set of customisation parameters, then packs both into a
 * DetectedExecutableFile with the file, its name, an icon and an overlay. The list first prepares
 * eight guest images, one per home directory. It then adds one environment configuration and eight
 * wine launch configurations tied to the same eight homes. It ends with the overlay, the
 * environment service, the guest start and the X client wait.
 */
package com.jaldator.es.diablo;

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
 * Specialises the generic detector for ESApplicationState, so the descriptor it returns carries
 * that state type.
 */
public class QinshangFileDetector extends SimpleExecutableFileDetector<ESApplicationState> {

    /**
     * Receives the file and its name; fileName appears in every launch command, and file feeds
     * both the images and the launch paths.
     */
    @Override
    protected DetectedExecutableFile<ESApplicationState> createDescriptor(File file, String fileName) {
        // One guest image and one wine launch configuration per screen resolution, each with and without sound.
        List result = new ArrayList<>();
        // Every image gets the same file. The launch configurations below refer back to these home
        // paths, so a new resolution needs a matching entry in both blocks.
        result.add(new PrepareGuestImage("/home/xdroid-640x480/", file));
        result.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", file));
        result.add(new PrepareGuestImage("/home/xdroid-800x600/", file));
        result.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", file));
        result.add(new PrepareGuestImage("/home/xdroid-1024x768/", file));
        result.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", file));
        result.add(new PrepareGuestImage("/home/xdroid-1280x720/", file));
        result.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", file));
        // Placed after all image preparation and before any wine launch, which fixes where
        // environment setup falls in the list.
        result.add(new CreateTypicalEnvironmentConfiguration(10, true));
        // Each launch runs wine from that image's own tree, with HOME set to the same directory so
        // that wine uses that image's prefix. Example: "/home/xdroid-640x480/.wine/dosdevices/d_"
        // + the component-cut path + "/" + fileName. Each home here must match a
        // PrepareGuestImage path above.
        result.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[]{"wine", "/home/xdroid-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName}, new String[]{"HOME=/home/xdroid-640x480/"}, "es",false,false));
        // The path helper runs again for each launch with the same file. All eight commands
        // therefore name the same relative location, each under its own image's d_ drive.
        result.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[]{"wine", "/home/xdroid-muted-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName}, new String[]{"HOME=/home/xdroid-muted-640x480/"}, "es",false,false));
        result.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[]{"wine", "/home/xdroid-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName}, new String[]{"HOME=/home/xdroid-800x600/"}, "es",false,false));
        result.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[]{"wine", "/home/xdroid-muted-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName}, new String[]{"HOME=/home/xdroid-muted-800x600/"}, "es",false,false));
        result.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[]{"wine", "/home/xdroid-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName}, new String[]{"HOME=/home/xdroid-1024x768/"}, "es",false,false));
        result.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[]{"wine", "/home/xdroid-muted-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName}, new String[]{"HOME=/home/xdroid-muted-1024x768/"}, "es",false,false));
        result.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[]{"wine", "/home/xdroid-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName}, new String[]{"HOME=/home/xdroid-1280x720/"}, "es",false,false));
        result.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[]{"wine", "/home/xdroid-muted-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fileName}, new String[]{"HOME=/home/xdroid-muted-1280x720/"}, "es",false,false));
        // The last four actions are added once each, after all per-image setup, and close the
        // list. The tray passes the host app name string for both of its text arguments.
        result.add(new SetUIOverlay());
        result.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
        result.add(new StartGuestApplication(true));
        result.add(new WaitForXClientConnection());
        
        // The default screen is 800 by 600, which matches the desk resolution set below and the
        // 800x600 image pair above.
        EnvironmentCustomisationParameters custParams = new EnvironmentCustomisationParameters();
        custParams.setScreenInfo(new ScreenInfo(800,600,80,60,16));
        custParams.setMuteOrNot("ON");
        custParams.setDeskRes("800x600");
        // Sets the guest locale to simplified Chinese with UTF-8 encoding.
        custParams.setLocaleName("zh_CN.UTF8");
        
        // The action list is the final argument, after the icon, the loader name string, the
        // purchasable component, the interface overlay and the customisation parameters. The
        // bitmap is loaded anew each time a descriptor is built.
        return new DetectedExecutableFile<>(file, fileName, BitmapLoader.loadOneBitmap(R.drawable.cp_qinshang), "Qinshang2_loader", PurchasableComponentsRegistry.FDIABLO, new FalloutInterfaceOverlay(), custParams, result);
    }
    
    public QinshangFileDetector() {
        // Hands "poq.exe" to the base detector as the executable name.
        super("poq.exe");
    }

    /**
     * Another home path of the /home/xdroid- form, distinct from each of the eight homes used in
     * createDescriptor.
     */
    private static final String HOME_DIR_FOR_FALLOUT = "/home/xdroid-diablo2/";
}
