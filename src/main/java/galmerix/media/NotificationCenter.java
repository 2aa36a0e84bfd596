/*
 * Callback for listeners told that media loading has finished.
 */
package galmerix.media;

public interface NotificationCenter {
    void didMediaLoaded();
}
