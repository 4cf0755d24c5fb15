/*
 * Recognises a san10.exe executable and turns it into a launch descriptor for the guest
 * environment. San10FileDetector passes that file name to SimpleExecutableFileDetector and
 * overrides createDescriptor, which receives the found File and its name. The override builds one
 * ordered action list: it prepares eight guest home directories, creates an environment
 * configuration, makes one Wine launch configuration for each of those homes, and ends with the
 * overlay, the environment service, the guest start and an X client wait. The list is returned
 * inside a DetectedExecutableFile together with screen, sound, locale and UI settings.
 */
package com.jaldator.es.heroes;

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
import com.jaldator.es.BasicStrategiesUI;
import com.jaldator.es.ESApplicationState;
import com.jaldator.es.PurchasableComponentsRegistry;
import com.jaldator.es.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Being abstract with only a private constructor, the class can never be instantiated; it only
 * holds the nested detector.
 */
public abstract class San10Specific {
    private San10Specific() {
    }

    public static class San10FileDetector extends SimpleExecutableFileDetector<ESApplicationState>
    {
    	private static final String HOME_DIR_FOR_H2 = "/home/xdroid-san10/";
		public San10FileDetector() {
			// san10.exe is the only file name this detector hands to its base class.
			super("san10.exe");
		}

		@Override
		protected DetectedExecutableFile<ESApplicationState> createDescriptor(File aFile, String aName) {
			List actions = new ArrayList<>();
			// Eight homes are prepared from the same aFile: four resolutions (640x480, 800x600,
			// 1024x768, 1280x720), each in a plain and a muted variant. Every home listed here
			// also gets its own Wine launch configuration further down, so adding or removing a
			// resolution means editing both places.
			actions.add(new PrepareGuestImage("/home/xdroid-640x480/", aFile));
			actions.add(new PrepareGuestImage("/home/xdroid-muted-640x480/", aFile));
			actions.add(new PrepareGuestImage("/home/xdroid-800x600/", aFile));
			actions.add(new PrepareGuestImage("/home/xdroid-muted-800x600/", aFile));
			actions.add(new PrepareGuestImage("/home/xdroid-1024x768/", aFile));
			actions.add(new PrepareGuestImage("/home/xdroid-muted-1024x768/", aFile));
			actions.add(new PrepareGuestImage("/home/xdroid-1280x720/", aFile));
			actions.add(new PrepareGuestImage("/home/xdroid-muted-1280x720/", aFile));

			XServerViewConfiguration graphicsConfig = new XServerViewConfiguration();
			graphicsConfig.setShowCursor(true);
			// This comes after all eight PrepareGuestImage actions and before any Wine launch
			// configuration; the only setting graphicsConfig carries is the cursor turned on.
			actions.add(new CreateTypicalEnvironmentConfiguration(9, graphicsConfig, true));

			// The executable path sits inside the home's Wine dosdevices tree; for example, if
			// cutExagearComponentFromPath(aFile) returned "games/san10" and aName were
			// "san10.exe", the result would be
			// "/home/xdroid-640x480/.wine/dosdevices/d_games/san10/san10.exe".
			String path_640x480 = "/home/xdroid-640x480/" + ".wine/dosdevices/d_" +
					FileHelpers.cutExagearComponentFromPath(aFile) + '/' + aName;
			// The home directory appears three times in each launch configuration: as the first
			// argument, as the prefix of the executable path and as HOME in the environment. All
			// three name the same directory and must be changed together.
			actions.add(
				new CreateTypicalWineLaunchConfiguration(
					"/home/xdroid-640x480/",
					new String[] {
						"wine",
						path_640x480
					},
					new String[] {
						"HOME=/home/xdroid-640x480/"
					}
					,"es",
					true,
					false
				)
			);

			// This is the muted twin of the entry above; it is identical except that every
			// occurrence of the home is the xdroid-muted-640x480 directory.
			String muted_path_640x480 = "/home/xdroid-muted-640x480/" + ".wine/dosdevices/d_" +
					FileHelpers.cutExagearComponentFromPath(aFile) + '/' + aName;
			actions.add(
				new CreateTypicalWineLaunchConfiguration(
					"/home/xdroid-muted-640x480/",
					new String[] {
						"wine",
						muted_path_640x480
					},
					new String[] {
						"HOME=/home/xdroid-muted-640x480/"
					}
					,"es",
					true,
					false
				)
			);

			String path_800x600 = "/home/xdroid-800x600/" + ".wine/dosdevices/d_" +
					FileHelpers.cutExagearComponentFromPath(aFile) + '/' + aName;
			actions.add(
				new CreateTypicalWineLaunchConfiguration(
					"/home/xdroid-800x600/",
					new String[] {
						"wine",
						path_800x600
					},
					new String[] {
						"HOME=/home/xdroid-800x600/"
					}
					,"es",
					true,
					false
				)
			);

			String muted_path_800x600 = "/home/xdroid-muted-800x600/" + ".wine/dosdevices/d_" +
					FileHelpers.cutExagearComponentFromPath(aFile) + '/' + aName;
			actions.add(
				new CreateTypicalWineLaunchConfiguration(
					"/home/xdroid-muted-800x600/",
					new String[] {
						"wine",
						muted_path_800x600
					},
					new String[] {
						"HOME=/home/xdroid-muted-800x600/"
					}
					,"es",
					true,
					false
				)
			);

			String path_1024x768 = "/home/xdroid-1024x768/" + ".wine/dosdevices/d_" +
					FileHelpers.cutExagearComponentFromPath(aFile) + '/' + aName;
			actions.add(
				new CreateTypicalWineLaunchConfiguration(
					"/home/xdroid-1024x768/",
					new String[] {
						"wine",
						path_1024x768
					},
					new String[] {
						"HOME=/home/xdroid-1024x768/"
					}
					,"es",
					true,
					false
				)
			);


			String muted_path_1024x768 = "/home/xdroid-muted-1024x768/" + ".wine/dosdevices/d_" +
					FileHelpers.cutExagearComponentFromPath(aFile) + '/' + aName;
			actions.add(
				new CreateTypicalWineLaunchConfiguration(
					"/home/xdroid-muted-1024x768/",
					new String[] {
						"wine",
						muted_path_1024x768
					},
					new String[] {
						"HOME=/home/xdroid-muted-1024x768/"
					}
					,"es",
					true,
					false
				)
			);

			String path_1280x720 = "/home/xdroid-1280x720/" + ".wine/dosdevices/d_" +
					FileHelpers.cutExagearComponentFromPath(aFile) + '/' + aName;
			actions.add(
				new CreateTypicalWineLaunchConfiguration(
					"/home/xdroid-1280x720/",
					new String[] {
						"wine",
						path_1280x720
					},
					new String[] {
						"HOME=/home/xdroid-1280x720/"
					}
					,"es",
					true,
					false
				)
			);

			String muted_path_1280x720 = "/home/xdroid-muted-1280x720/" + ".wine/dosdevices/d_" +
					FileHelpers.cutExagearComponentFromPath(aFile) + '/' + aName;
			actions.add(
				new CreateTypicalWineLaunchConfiguration(
					"/home/xdroid-muted-1280x720/",
					new String[] {
						"wine",
						muted_path_1280x720
					},
					new String[] {
						"HOME=/home/xdroid-muted-1280x720/"
					}
					,"es",
					true,
					false
				)
			);
			// The four closing actions follow all eight homes and their launch configurations.
			// They set the overlay, start the environment service with the tray icon and app name,
			// start the guest, then wait for an X client connection.
			actions.add(new SetUIOverlay());
			actions.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
			actions.add(new StartGuestApplication(true));
			actions.add(new WaitForXClientConnection());
            EnvironmentCustomisationParameters cust = new EnvironmentCustomisationParameters();
            // The 1024 by 768 size matches the "1024x768" desk resolution set below, and the two
            // are kept in step.
            cust.setScreenInfo(new ScreenInfo(1024, 768, 102, 76, 16));
            cust.setMuteOrNot("ON");
            // The locale is passed exactly as written, "zh_CN.UTF8"; the San8 detectors pass
            // "zh_TW.UTF-8" instead.
            cust.setLocaleName("zh_CN.UTF8");
            cust.setDeskRes("1024x768");

			// The descriptor bundles the found file and name, the cp_san10 bitmap, the id "san10",
			// the DHEROES_ALIKE component, a touch UI built from HoMM3TouchScreenControlsFactory,
			// the customisation and the actions in the order they were added.
			return new DetectedExecutableFile<ESApplicationState>(
					aFile,
					aName,
					BitmapLoader.loadOneBitmap(R.drawable.cp_san10),
					"san10",
					PurchasableComponentsRegistry.DHEROES_ALIKE,
					new BasicStrategiesUI(new HoMM3TouchScreenControlsFactory()),
					cust,
					actions
			);
		}
    }
}
