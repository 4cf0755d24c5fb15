/*
 * Turns a found executable into a launch description for the strategies front end. If the name
 * marks an installer, uninstaller or updater, detect returns null. Otherwise it assembles an
 * ordered list of startup steps: guest-image preparation for eight home directories (four named by
 * resolution, each with a muted variant), one environment configuration, one Wine launch
 * configuration per directory, then the UI overlay, environment service, guest start and a wait
 * for an X client. The result also carries a cached generic icon, fixed screen and locale
 * parameters, and a BasicStrategiesUI with HoMM3 touch controls.
 */
package com.jaldator.es;

import android.graphics.Bitmap;

import com.jaldator.axs.configuration.XServerViewConfiguration;
import com.jaldator.axs.configuration.startup.DetectedExecutableFile;
import com.jaldator.axs.configuration.startup.EnvironmentCustomisationParameters;
import com.jaldator.axs.configuration.startup.actions.CreateTypicalEnvironmentConfiguration;
import com.jaldator.axs.configuration.startup.actions.CreateTypicalWineLaunchConfiguration;
import com.jaldator.axs.configuration.startup.actions.DetectExecutableFiles;
import com.jaldator.axs.configuration.startup.actions.PrepareGuestImage;
import com.jaldator.axs.configuration.startup.actions.SetUIOverlay;
import com.jaldator.axs.configuration.startup.actions.StartEnvironmentService;
import com.jaldator.axs.configuration.startup.actions.WaitForXClientConnection;
import com.jaldator.axs.environmentService.StartGuestApplication;
import com.jaldator.axs.environmentService.TrayConfiguration;
import com.jaldator.axs.helpers.BitmapLoader;
import com.jaldator.axs.helpers.FileHelpers;
import com.jaldator.axs.xserver.ScreenInfo;
import com.jaldator.es.heroes.HoMM3TouchScreenControlsFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DefaultFileDetector implements DetectExecutableFiles.ExecutableFileDetector<ESApplicationState> {
    private static final String DEFAULT_HOME_DIR = "/home/xdroid/";
    /**
     * The garbage collector may clear this once no strong reference remains, so getGenericIcon may
     * load the bitmap more than once.
     */
    private WeakReference<Bitmap> genericIconRef = new WeakReference<>(null);

    private Bitmap getGenericIcon() {
        // Reading the referent once into a local means it cannot be cleared between the null check
        // and the return.
        Bitmap bitmap = this.genericIconRef.get();
        if (bitmap != null) {
            return bitmap;
        }
        bitmap = BitmapLoader.loadOneBitmap(R.drawable.cp_generic);
        // A new reference is made because a cleared WeakReference cannot be refilled.
        this.genericIconRef = new WeakReference<>(bitmap);
        return bitmap;
    }

    public DetectedExecutableFile<ESApplicationState> detect(File file, String executableFileName) {
        // Such files get no DetectedExecutableFile at all.
        if (DetectExecutableFiles.isInstallerOrUninstallerOrUpdater(executableFileName)) {
            return null;
        }
        // Steps are stored in the order added here, and the whole list is passed to
        // DetectedExecutableFile.
        List stateConfigurators = new ArrayList();
        // The same eight directories reappear in the launch configurations below, so adding or
        // dropping one means changing both groups.
        stateConfigurators.add(new PrepareGuestImage("/home/xdroid-640x480/", file));
        stateConfigurators.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", file));
        stateConfigurators.add(new PrepareGuestImage("/home/xdroid-800x600/", file));
        stateConfigurators.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", file));
        stateConfigurators.add(new PrepareGuestImage("/home/xdroid-1024x768/", file));
        stateConfigurators.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", file));
        stateConfigurators.add(new PrepareGuestImage("/home/xdroid-1280x720/", file));
        stateConfigurators.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", file));

        XServerViewConfiguration serverViewConfig = new XServerViewConfiguration();
        // The view configuration asks for the cursor to be shown.
        serverViewConfig.setShowCursor(true);
        stateConfigurators.add(new CreateTypicalEnvironmentConfiguration(9, serverViewConfig, true));
        // The command is wine plus a path under this home's .wine/dosdevices/d_ prefix. For
        // example, if cutExagearComponentFromPath gives games/h3 and the name is run.exe, the path
        // is /home/xdroid-640x480/.wine/dosdevices/d_games/h3/run.exe. HOME is set to the same
        // directory.
        stateConfigurators.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-640x480/", new String[]{"wine", "/home/xdroid-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + File.separator + executableFileName}, new String[]{"HOME=/home/xdroid-640x480/"}, "es", true, false));
        stateConfigurators.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-640x480/", new String[]{"wine", "/home/xdroid-muted-640x480/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + File.separator + executableFileName}, new String[]{"HOME=/home/xdroid-muted-640x480/"}, "es", true, false));
        stateConfigurators.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-800x600/", new String[]{"wine", "/home/xdroid-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + File.separator + executableFileName}, new String[]{"HOME=/home/xdroid-800x600/"}, "es", true, false));
        stateConfigurators.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-800x600/", new String[]{"wine", "/home/xdroid-muted-800x600/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + File.separator + executableFileName}, new String[]{"HOME=/home/xdroid-muted-800x600/"}, "es", true, false));
        stateConfigurators.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1024x768/", new String[]{"wine", "/home/xdroid-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + File.separator + executableFileName}, new String[]{"HOME=/home/xdroid-1024x768/"}, "es", true, false));
        stateConfigurators.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1024x768/", new String[]{"wine", "/home/xdroid-muted-1024x768/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + File.separator + executableFileName}, new String[]{"HOME=/home/xdroid-muted-1024x768/"}, "es", true, false));
        stateConfigurators.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-1280x720/", new String[]{"wine", "/home/xdroid-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + File.separator + executableFileName}, new String[]{"HOME=/home/xdroid-1280x720/"}, "es", true, false));
        stateConfigurators.add(new CreateTypicalWineLaunchConfiguration("/home/xdroid-muted-1280x720/", new String[]{"wine", "/home/xdroid-muted-1280x720/.wine/dosdevices/d_" + FileHelpers.cutExagearComponentFromPath(file) + File.separator + executableFileName}, new String[]{"HOME=/home/xdroid-muted-1280x720/"}, "es", true, false));

        // These steps follow all the launch configurations: overlay, environment service with its
        // tray icon and app-name strings, guest start, then a wait for an X client.
        stateConfigurators.add(new SetUIOverlay());
        stateConfigurators.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
        stateConfigurators.add(new StartGuestApplication(true));
        stateConfigurators.add(new WaitForXClientConnection());
        EnvironmentCustomisationParameters customizationParams = new EnvironmentCustomisationParameters();
        // One fixed screen info and locale apply whichever of the eight directories is used.
        customizationParams.setScreenInfo(new ScreenInfo(800, 600, 80, 60, 16));
        customizationParams.setLocaleName("zh_CN.UTF8");
        // Each call builds a new overlay and controls factory, while the icon may be shared
        // through the weak cache.
        return new DetectedExecutableFile<>(file, executableFileName, getGenericIcon(), "Exagear Strategies Application", null, new BasicStrategiesUI(new HoMM3TouchScreenControlsFactory()), customizationParams, stateConfigurators);
    }
}
