// Stand-in for the ad SDK's paid event handler, which no registry here serves: the app only passes
// it on, so it has no method; nothing reaches a network.
package ads;

public interface PaidEventHandler {
}
