// Stand-in for the ad SDK's initialisation status, which no registry here serves: it carries
// nothing; nothing reaches a network.
package initialization;

public final class InitializationStatus {
}
