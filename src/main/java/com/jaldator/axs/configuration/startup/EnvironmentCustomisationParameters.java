package com.jaldator.axs.configuration.startup;

import com.jaldator.axs.xserver.ScreenInfo;

/**
 * What a game sets of its environment: the X server's screen, whether it runs muted ("ON"), its
 * locale and the guest desktop's resolution, as WIDTHxHEIGHT.
 */
public class EnvironmentCustomisationParameters {
    private ScreenInfo screenInfo;
    private String muteOrNot;
    private String localeName;
    private String deskRes;

    public ScreenInfo getScreenInfo() {
        return screenInfo;
    }

    public void setScreenInfo(ScreenInfo screenInfo) {
        this.screenInfo = screenInfo;
    }

    public String getMuteOrNot() {
        return muteOrNot;
    }

    public void setMuteOrNot(String muteOrNot) {
        this.muteOrNot = muteOrNot;
    }

    public String getLocaleName() {
        return localeName;
    }

    public void setLocaleName(String localeName) {
        this.localeName = localeName;
    }

    public String getDeskRes() {
        return deskRes;
    }

    public void setDeskRes(String deskRes) {
        this.deskRes = deskRes;
    }
}
