// Stand-in for the ad SDK's initialisation callback, which no registry here serves; nothing
// reaches a network.
package initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}
