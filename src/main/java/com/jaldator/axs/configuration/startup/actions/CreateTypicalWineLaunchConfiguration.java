package com.jaldator.axs.configuration.startup.actions;

import android.os.Environment;

import com.jaldator.axs.ApplicationStateBase;
import com.jaldator.axs.configuration.startup.EnvironmentCustomisationParameters;
import com.jaldator.axs.environmentService.GuestLaunch;
import com.jaldator.axs.helpers.FileHelpers;
import com.jaldator.axs.xserver.ScreenInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A Wine launch for one home. Only the home that the game's customisation parameters choose sets
 * the launch: "/home/xdroid-", then "muted-" when muteOrNot is "ON", then deskRes (the screen's
 * WIDTHxHEIGHT when unset), then "/". The launch runs in the home, or in the program's folder when
 * startInExeDirectory is set, with the given environment plus DISPLAY and the locale as LANG; the
 * guest connects to the X server under clientName. With putAdditionalDisks the home also gets
 * the drive e: on external storage.
 */
public class CreateTypicalWineLaunchConfiguration extends AbstractStartupAction<ApplicationStateBase> {
    private final String home;
    private final String[] argv;
    private final String[] environment;
    private final String clientName;
    private final boolean putAdditionalDisks;
    private final boolean startInExeDirectory;

    public CreateTypicalWineLaunchConfiguration(String home, String[] argv, String[] environment, String clientName,
            boolean putAdditionalDisks, boolean startInExeDirectory) {
        this.home = home;
        this.argv = argv;
        this.environment = environment;
        this.clientName = clientName;
        this.putAdditionalDisks = putAdditionalDisks;
        this.startInExeDirectory = startInExeDirectory;
    }

    static String chosenHome(EnvironmentCustomisationParameters parameters) {
        ScreenInfo screen = parameters.getScreenInfo();
        String deskRes = parameters.getDeskRes() != null ? parameters.getDeskRes() : screen.widthInPixels + "x" + screen.heightInPixels;
        return "/home/xdroid-" + ("ON".equals(parameters.getMuteOrNot()) ? "muted-" : "") + deskRes + "/";
    }

    @Override
    public void execute() {
        ApplicationStateBase state = getApplicationState();
        EnvironmentCustomisationParameters parameters = state.getSelectedExecutableFile().getCustomisationParameters();
        if (!home.equals(chosenHome(parameters))) {
            sendDone();
            return;
        }
        List<String> launchEnvironment = new ArrayList<>(Arrays.asList(environment));
        launchEnvironment.add("DISPLAY=:" + state.getDisplayNumber());
        if (parameters.getLocaleName() != null) {
            launchEnvironment.add("LANG=" + parameters.getLocaleName());
        }
        String workingDirectory = startInExeDirectory ? argv[1].substring(0, argv[1].lastIndexOf('/') + 1) : home;
        if (putAdditionalDisks) {
            File dosDevices = new File(FileHelpers.getGuestImageRoot(getActivity()), home + ".wine/dosdevices");
            try {
                FileHelpers.link(new File(dosDevices, "e:"), Environment.getExternalStorageDirectory());
            } catch (IOException e) {
                sendError("Cannot add the drive e: to " + home + ": " + e.getMessage());
                return;
            }
        }
        state.setLaunch(new GuestLaunch(workingDirectory, argv, launchEnvironment.toArray(new String[0]), clientName));
        sendDone();
    }
}
