/*
 * Detects the executable named VictoriaCNTC.exe and builds a launch descriptor nearly identical to
 * VicFileDetector's. Only the executable name and the title "VicTC" differ, and both classes use
 * the cp_vic icon. createDescriptor lists image preparations for eight guest directories, an
 * environment configuration, eight Wine launch configurations, then the overlay, service, guest
 * start and X client wait. The descriptor also carries 1024x768 defaults with a GB2312 Chinese
 * locale.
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
 * Top-level detector with a no-argument constructor; it shares no state with the other detectors.
 */
public class VictcFileDetector extends SimpleExecutableFileDetector<ESApplicationState> {
    private static final String HOME_DIR_FOR_FALLOUT = "/home/xdroid-ra2/";

    public VictcFileDetector() {
        // This executable name is all the superclass receives for recognising the file.
        super("VictoriaCNTC.exe");
    }

    @Override
    protected DetectedExecutableFile<ESApplicationState> createDescriptor(File file, String fname) {
        // Raw ArrayList holding actions of mixed classes in the order they are added.
        List arrayList = new ArrayList();

        // Every guest directory, plain or muted, at 640x480, 800x600, 1024x768 and 1280x720, is
        // prepared from the one detected file. The launch lines below name the same eight
        // directories.
        arrayList.add(new PrepareGuestImage("/home/xdroid-640x480/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-800x600/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-1024x768/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-1280x720/", file));
        arrayList.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", file));

        // The view configuration gets cursor display turned on before it is handed over on the
        // next step.
        XServerViewConfiguration xServerViewConfiguration = new XServerViewConfiguration();
        xServerViewConfiguration.setShowCursor(true);

        // This step sits between the image preparations and the launch configurations.
        arrayList.add(new CreateTypicalEnvironmentConfiguration(9, xServerViewConfiguration, true));

        // The path is the guest directory, then ".wine/dosdevices/d_", the
        // cutExagearComponentFromPath result, a slash and fname. For example, "games" and
        // "VictoriaCNTC.exe" give
        // "/home/xdroid-640x480/.wine/dosdevices/d_games/VictoriaCNTC.exe".
        String pathFor640x480 = "/home/xdroid-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fname;
        // The same directory is used as the first argument and in HOME; the argv is just wine and
        // the path.
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[]{"wine", pathFor640x480}, new String[]{"HOME=/home/xdroid-640x480/"}, "es", true, false));
        String pathFor640x480Mute = "/home/xdroid-muted-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fname;
        // The muted directory replaces the plain one in every position.
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[]{"wine", pathFor640x480Mute}, new String[]{"HOME=/home/xdroid-muted-640x480/"}, "es", true, false));

        // The remaining resolution pairs follow one identical pattern, each calling
        // cutExagearComponentFromPath again.
        String pathFor800x600 = "/home/xdroid-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fname;
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[]{"wine", pathFor800x600}, new String[]{"HOME=/home/xdroid-800x600/"}, "es", true, false));
        String pathFor800x600Mute = "/home/xdroid-muted-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fname;
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[]{"wine", pathFor800x600Mute}, new String[]{"HOME=/home/xdroid-muted-800x600/"}, "es", true, false));

        String pathFor1024x768 = "/home/xdroid-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fname;
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[]{"wine", pathFor1024x768}, new String[]{"HOME=/home/xdroid-1024x768/"}, "es", true, false));
        String pathFor1024x768Mute = "/home/xdroid-muted-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fname;
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[]{"wine", pathFor1024x768Mute}, new String[]{"HOME=/home/xdroid-muted-1024x768/"}, "es", true, false));

        String pathFor1280x720 = "/home/xdroid-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fname;
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[]{"wine", pathFor1280x720}, new String[]{"HOME=/home/xdroid-1280x720/"}, "es", true, false));
        String pathFor1280x720Mute = "/home/xdroid-muted-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + "/" + fname;
        arrayList.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[]{"wine", pathFor1280x720Mute}, new String[]{"HOME=/home/xdroid-muted-1280x720/"}, "es", true, false));

        // The closing four actions follow every launch configuration.
        arrayList.add(new SetUIOverlay());

        // host_app_name fills both text slots of the tray configuration.
        arrayList.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
        arrayList.add(new StartGuestApplication(true));
        // Waiting for the X client ends the action list.
        arrayList.add(new WaitForXClientConnection());

        // The defaults match VicFileDetector: a 1024x768 screen and desk string, the mute flag
        // "ON" and the locale zh_CN.GB2312.
        EnvironmentCustomisationParameters environmentCustomisationParameters = new EnvironmentCustomisationParameters();
        // 102 and 76 are 1024 and 768 divided by ten with the remainder discarded.
        environmentCustomisationParameters.setScreenInfo(new ScreenInfo(1024, 768, 102, 76, 32));
        environmentCustomisationParameters.setMuteOrNot("ON");
        environmentCustomisationParameters.setLocaleName("zh_CN.GB2312");
        environmentCustomisationParameters.setDeskRes("1024x768");
        // The title "VicTC" is the descriptor's only difference from VicFileDetector; the cp_vic
        // icon, registry entry, overlay and action list are built the same way.
        return new DetectedExecutableFile(file, fname, BitmapLoader.loadOneBitmap(R.drawable.cp_vic), "VicTC", PurchasableComponentsRegistry.ERA2, new Civilization3InterfaceOverlay(), environmentCustomisationParameters, arrayList);
    }
}
