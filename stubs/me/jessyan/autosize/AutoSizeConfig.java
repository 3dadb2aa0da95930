// Replacement for the AndroidAutoSize library's config (no registry serves the library): holds the
// design size the app's screens are laid out for.
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean useDeviceSize;
    private float designWidthInDp = 360f;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public boolean isUseDeviceSize() {
        return useDeviceSize;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        this.useDeviceSize = useDeviceSize;
        return this;
    }

    public float getDesignWidthInDp() {
        return designWidthInDp;
    }
}
