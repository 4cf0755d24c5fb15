/*
 * Detects san8.exe and builds the launch descriptor for it. San8FileDetector gives that name to
 * SimpleExecutableFileDetector; its createDescriptor override receives the matched File and name.
 * The override fills one action list in a fixed order: preparation of eight guest homes, one
 * environment configuration, eight Wine launch configurations (one per home), then the overlay,
 * environment service, guest start and wait for an X client. The list goes into a
 * DetectedExecutableFile alongside the screen, sound, locale and UI settings.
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
 * No instance can exist, because the class is abstract and its only constructor is private; it
 * just holds San8FileDetector.
 */
public abstract class San8Specific {
    private San8Specific() {
    }

    public static class San8FileDetector extends SimpleExecutableFileDetector<ESApplicationState>
    {
    	private static final String HOME_DIR_FOR_H2 = "/home/xdroid-san10/";
		public San8FileDetector() {
			// san8.exe is the executable name this detector passes to the base class.
			super("san8.exe");
		}

		@Override
		protected DetectedExecutableFile<ESApplicationState> createDescriptor(File aFile, String aName) {
			List actions = new ArrayList<>();
			// The same aFile is prepared into four resolutions, 640x480, 800x600, 1024x768 and
			// 1280x720, each as a plain and a muted home. Every home here has a matching Wine
			// launch configuration below, so the two sets must change together.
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
			// This sits between the home preparation and the first Wine launch configuration;
			// graphicsConfig enables only cursor display.
			actions.add(new CreateTypicalEnvironmentConfiguration(9, graphicsConfig, true));

			// The path points into the home's Wine dosdevices tree; if
			// cutExagearComponentFromPath(aFile) gave "games/san8" and aName were "san8.exe", it
			// would read "/home/xdroid-640x480/.wine/dosdevices/d_games/san8/san8.exe".
			String path_640x480 = "/home/xdroid-640x480/" + ".wine/dosdevices/d_" +
					FileHelpers.cutExagearComponentFromPath(aFile) + '/' + aName;
			// Each launch configuration repeats its home three times: as the first argument, as
			// the start of the executable path and as HOME. Keep all three pointing at the same
			// directory.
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

			// This muted entry is the same as the one above, with every home reference switched to
			// xdroid-muted-640x480.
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
			// These four actions close the list, after every home has been prepared and
			// configured: overlay, environment service with the tray icon and app name, guest
			// start, and waiting for an X client.
			actions.add(new SetUIOverlay());
			actions.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
			actions.add(new StartGuestApplication(true));
			actions.add(new WaitForXClientConnection());
            EnvironmentCustomisationParameters cust = new EnvironmentCustomisationParameters();
            // The 1024 by 768 width and height agree with the "1024x768" desk resolution set two
            // lines below.
            cust.setScreenInfo(new ScreenInfo(1024, 768, 102, 76, 16));
            cust.setMuteOrNot("ON");
            // The locale is "zh_TW.UTF-8", where the San10 detector uses "zh_CN.UTF8".
            cust.setLocaleName("zh_TW.UTF-8");
            cust.setDeskRes("1024x768");

			// The descriptor uses the id "san8" but loads the cp_san8pk bitmap, the same one the
			// San8pk detector shows. It also carries the DHEROES_ALIKE component, the HoMM3 touch
			// controls UI, the customisation and the ordered actions.
			return new DetectedExecutableFile<ESApplicationState>(
					aFile,
					aName,
					BitmapLoader.loadOneBitmap(R.drawable.cp_san8pk),
					"san8",
					PurchasableComponentsRegistry.DHEROES_ALIKE,
					new BasicStrategiesUI(new HoMM3TouchScreenControlsFactory()),
					cust,
					actions
			);
		}
    }
}
