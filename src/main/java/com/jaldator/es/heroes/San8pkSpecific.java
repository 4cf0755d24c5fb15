/*
 * Matches san8pk.exe and produces its launch descriptor. San8pkFileDetector registers that name
 * with SimpleExecutableFileDetector; its createDescriptor override receives the matched File and
 * name. The override assembles an ordered action list: eight guest homes are prepared, one
 * environment configuration is created, and each home gets a Wine launch configuration, followed
 * by the overlay, environment service, guest start and X client wait. The list is wrapped in a
 * DetectedExecutableFile with the screen, sound, locale and UI settings.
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
 * Abstract with a private constructor, so no instance can be made; the class serves only to hold
 * San8pkFileDetector.
 */
public abstract class San8pkSpecific {
    private San8pkSpecific() {
    }

    public static class San8pkFileDetector extends SimpleExecutableFileDetector<ESApplicationState>
    {
		private static final String HOME_DIR_FOR_H2 = "/home/xdroid-san10/";
		public San8pkFileDetector() {
			// san8pk.exe is the file name this detector gives its base class.
			super("san8pk.exe");
		}

		@Override
		protected DetectedExecutableFile<ESApplicationState> createDescriptor(File aFile, String aName) {
			List actions = new ArrayList<>();
			// Four resolutions (640x480, 800x600, 1024x768, 1280x720), each in a plain and a muted
			// variant, are prepared from the same aFile. Each of these homes has its own Wine
			// launch configuration below, so keep the two lists matched.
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
			// This is placed after all home preparation and before the launch configurations;
			// graphicsConfig sets nothing beyond showing the cursor.
			actions.add(new CreateTypicalEnvironmentConfiguration(9, graphicsConfig, true));

			// The executable is addressed inside the home's Wine dosdevices tree; if
			// cutExagearComponentFromPath(aFile) returned "games/san8pk" and aName were
			// "san8pk.exe", the path would be
			// "/home/xdroid-640x480/.wine/dosdevices/d_games/san8pk/san8pk.exe".
			String path_640x480 = "/home/xdroid-640x480/" + ".wine/dosdevices/d_" +
					FileHelpers.cutExagearComponentFromPath(aFile) + '/' + aName;
			// The home directory is repeated three times: as the first argument, as the executable
			// path prefix and as the HOME value. All three must name the same directory whenever
			// one is edited.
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

			// This muted counterpart differs from the entry above only in using
			// xdroid-muted-640x480 everywhere the home appears.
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
			// The closing four actions run after the eight homes: overlay, environment service
			// with the tray icon and app name, guest start, then the wait for an X client
			// connection.
			actions.add(new SetUIOverlay());
			actions.add(new StartEnvironmentService(new TrayConfiguration(R.drawable.tray, R.string.host_app_name, R.string.host_app_name)));
			actions.add(new StartGuestApplication(true));
			actions.add(new WaitForXClientConnection());
            EnvironmentCustomisationParameters cust = new EnvironmentCustomisationParameters();
            // The 1024 by 768 size here agrees with the "1024x768" desk resolution set below.
            cust.setScreenInfo(new ScreenInfo(1024, 768, 102, 76, 16));
            cust.setMuteOrNot("ON");
            // The locale is "zh_TW.UTF-8", the same as the San8 detector and unlike the San10 one.
            cust.setLocaleName("zh_TW.UTF-8");
            cust.setDeskRes("1024x768");

			// The descriptor has the id "san8pk" and the cp_san8pk bitmap, which San8 shares. It
			// also carries the DHEROES_ALIKE component, a UI built from
			// HoMM3TouchScreenControlsFactory, the customisation and the actions in the order they
			// were added.
			return new DetectedExecutableFile<ESApplicationState>(
					aFile,
					aName,
					BitmapLoader.loadOneBitmap(R.drawable.cp_san8pk),
					"san8pk",
					PurchasableComponentsRegistry.DHEROES_ALIKE,
					new BasicStrategiesUI(new HoMM3TouchScreenControlsFactory()),
					cust,
					actions
			);
		}
    }
}
