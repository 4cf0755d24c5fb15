/*
 * Holds everything known about one found game as final fields, set once in the constructor and
 * read only through getters. Startup actions read it back as the application state's selected
 * executable: SetUIOverlay takes the overlay, and CreateTypicalWineLaunchConfiguration takes the
 * customisation parameters. No member uses the type parameter S.
 */
package com.jaldator.axs.configuration.startup;

import android.graphics.Bitmap;

import com.jaldator.axs.activities.XServerDisplayActivityInterfaceOverlay;
import com.jaldator.axs.configuration.startup.actions.AbstractStartupAction;

import java.io.File;
import java.util.List;

/**
 * A game found on storage: its folder and executable, how it is shown in the list, and how it is
 * started: the overlay, the customisation parameters and the startup actions, run in order.
 */
public class DetectedExecutableFile<S> {
    /**
     * The folder that holds the executable; DetectExecutableFiles passes the directory it was
     * listing, not the file itself.
     */
    private final File directory;
    /**
     * The bare file name as found on disk, with its case kept.
     */
    private final String fileName;
    private final Bitmap icon;
    private final String description;
    private final PurchasableComponent component;
    private final XServerDisplayActivityInterfaceOverlay overlay;
    /**
     * Decides which Wine home gets the launch, through chosenHome in
     * CreateTypicalWineLaunchConfiguration.
     */
    private final EnvironmentCustomisationParameters customisationParameters;
    /**
     * Kept as given, with no copy, so the list order is the order the startup steps run in.
     */
    private final List<? extends AbstractStartupAction<?>> actions;

    public DetectedExecutableFile(File directory, String fileName, Bitmap icon, String description,
            PurchasableComponent component, XServerDisplayActivityInterfaceOverlay overlay,
            EnvironmentCustomisationParameters customisationParameters, List<? extends AbstractStartupAction<?>> actions) {
        this.directory = directory;
        this.fileName = fileName;
        this.icon = icon;
        this.description = description;
        this.component = component;
        this.overlay = overlay;
        this.customisationParameters = customisationParameters;
        this.actions = actions;
    }

    public File getDirectory() {
        return directory;
    }

    public String getFileName() {
        return fileName;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public PurchasableComponent getComponent() {
        return component;
    }

    public XServerDisplayActivityInterfaceOverlay getOverlay() {
        return overlay;
    }

    public EnvironmentCustomisationParameters getCustomisationParameters() {
        return customisationParameters;
    }

    public List<? extends AbstractStartupAction<?>> getActions() {
        return actions;
    }
}
