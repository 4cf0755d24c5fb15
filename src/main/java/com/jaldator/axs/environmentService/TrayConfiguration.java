package com.jaldator.axs.environmentService;

/**
 * What the environment's notification shows: an icon and two string resources.
 */
public class TrayConfiguration {
    private final int icon;
    private final int title;
    private final int text;

    public TrayConfiguration(int icon, int title, int text) {
        this.icon = icon;
        this.title = title;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitle() {
        return title;
    }

    public int getText() {
        return text;
    }
}
