/*
 * Stand-in for the OKBLE beacon record (OKBLE library, not served by the registry), under the name
 * the app imports: one iBeacon advertisement.
 */
package beacon;

public class Beacon {
    private final String name;
    private final String address;
    private final String uuid;
    private final int major;
    private final int minor;
    private final int rssi;

    public Beacon(String name, String address, String uuid, int major, int minor, int rssi) {
        this.name = name;
        this.address = address;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.rssi = rssi;
    }

    public String getName() { return name; }
    public String getAddress() { return address; }
    public String getUuid() { return uuid; }
    public int getMajor() { return major; }
    public int getMinor() { return minor; }
    public int getRssi() { return rssi; }
}
