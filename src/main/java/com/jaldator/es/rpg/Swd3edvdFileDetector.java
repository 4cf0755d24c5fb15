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

/**
 * Detector for an executable named swd3edvd.exe. The action list it builds runs in order: prepare
 * images, configure the environment, set up launches, then start and wait.
 */
public class Swd3edvdFileDetector extends SimpleExecutableFileDetector<ESApplicationState> {
    private static final String HOME_DIR_FOR_FALLOUT = "/home/xdroid-diablo2/";

    public Swd3edvdFileDetector() {
        super("swd3edvd.exe");
    }

    @Override
    protected DetectedExecutableFile<ESApplicationState> createDescriptor(File file, String str) {
        List arrayList = new ArrayList();
        // There are eight guest homes, one per resolution plus a muted twin. Each home prepared
        // here needs a matching launch configuration below, with the same prefix and HOME value.
        arrayList.add(new PrepareGuestImage("/home/xdroid-640x480/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-800x600/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-1024x768/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-1280x720/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", file));
        // Environment configuration is added after every image is prepared and before any launch
        // configuration.
        arrayList.add(new CreateTypicalEnvironmentConfiguration(10, true));
        // The executable path is the home prefix, then ".wine/dosdevices/d_", the cut path, "/"
        // and str. For example, cut path "a/b" and str "x.exe" give
        // "/home/xdroid-640x480/.wine/dosdevices/d_a/b/x.exe".
        String str2 = "/home/xdroid-640x480/" + ".wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + str;
        // Only the two 640x480 homes pass extra arguments. Their order differs between the two,
        // but both pass the same three flags.
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[]{"wine", str2, "-window","-no3d", "useforcedmparms"}, new String[]{"HOME=/home/xdroid-640x480/"}, "es", false, false));
        String str3 = "/home/xdroid-muted-640x480/" + ".wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + str;
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[]{"wine", str3,"-no3d","-window", "useforcedmparms"}, new String[]{"HOME=/home/xdroid-muted-640x480/"}, "es", false, false));
        String str4 = "/home/xdroid-800x600/" + ".wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + str;
        // The remaining homes launch the executable with no extra arguments.
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[]{"wine", str4}, new String[]{"HOME=/home/xdroid-800x600/"}, "es", false, false));
        String str5 = "/home/xdroid-muted-800x600/" + ".wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + str;
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[]{"wine", str5}, new String[]{"HOME=/home/xdroid-muted-800x600/"}, "es", false, false));
        String str6 = "/home/xdroid-1024x768/" + ".wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + str;
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[]{"wine", str6}, new String[]{"HOME=/home/xdroid-1024x768/"}, "es", false, false));
        String str7 = "/home/xdroid-muted-1024x768/" + ".wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + str;
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[]{"wine", str7}, new String[]{"HOME=/home/xdroid-muted-1024x768/"}, "es", false, false));
        String str8 = "/home/xdroid-1280x720/" + ".wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + str;
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[]{"wine", str8}, new String[]{"HOME=/home/xdroid-1280x720/"}, "es", false, false));
        String str9 = "/home/xdroid-muted-1280x720/" + ".wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + str;
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[]{"wine", str9}, new String[]{"HOME=/home/xdroid-muted-1280x720/"}, "es", false, false));
        // Overlay, environment service, guest start and X client wait come last, after every
        // launch configuration exists.
        arrayList.add(new SetUIOverlay());
        arrayList.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
        arrayList.add(new StartGuestApplication(true));
        arrayList.add(new WaitForXClientConnection());
        EnvironmentCustomisationParameters environmentCustomisationParameters = new EnvironmentCustomisationParameters();
        // Width and height here match the "800x600" desk resolution set below, so change both
        // together.
        environmentCustomisationParameters.setScreenInfo(new ScreenInfo(800, 600, 80, 60, 16));
        environmentCustomisationParameters.setMuteOrNot("ON");
        environmentCustomisationParameters.setDeskRes("800x600");
        // Builds the locale "zh_CN.UTF8".
        environmentCustomisationParameters.setLocaleName("zh_CN" + "." + "UTF8");
        return new DetectedExecutableFile<>(file, str, BitmapLoader.loadOneBitmap(R.drawable.cp_swd3e), "Swd3edvd", PurchasableComponentsRegistry.RPG6, new FalloutInterfaceOverlay(), environmentCustomisationParameters, arrayList);
    }
}
