/*
 * Stand-in for the ad SDK's test-device setting: it only keeps the id it is given.
 */
package unnamed;

public class DeviceHelper {
    public static String deviceId;

    public static void setDeviceId(String id) {
        deviceId = id;
    }
}
