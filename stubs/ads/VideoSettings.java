// Stand-in for the ad SDK's video options, which no registry here serves; nothing reaches a
// network.
package ads;

public interface VideoSettings {
    boolean isStartMuted();

    boolean isClickToExpand();

    boolean isCustomControlsEnabled();
}
