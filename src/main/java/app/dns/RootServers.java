/*
 * Builds fixed IPv4 and IPv6 address tables from literal octets and 16-bit words, and labels each
 * entry with a host name of the form letter.root-servers.net. Each create method returns the
 * address for its array slot and also records it in a per-letter map, so the arrays and maps fill
 * together during static initialization. Callers then pick an entry at random or by letter.
 */
package app.dns;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class RootServers {

    /**
     * Must be declared before ipv4Roots: static fields initialize in textual order, and each
     * createIpv4Root call in that array puts into this map, which would still be null if it were
     * declared later.
     */
    public static final Map<Character, Inet4Address> ipv4ByLetter = new HashMap<>();

    public static final Inet4Address[] ipv4Roots = new Inet4Address[]{
            createIpv4Root('a', 198, 41, 0, 4),
            createIpv4Root('b', 192, 228, 79, 201),
            createIpv4Root('c', 192, 33, 4, 12),
            createIpv4Root('d', 199, 7, 91, 13),
            createIpv4Root('e', 192, 203, 230, 10),
            createIpv4Root('f', 192, 5, 5, 241),
            createIpv4Root('g', 192, 112, 36, 4),
            createIpv4Root('h', 198, 97, 190, 53),
            createIpv4Root('i', 192, 36, 148, 17),
            createIpv4Root('j', 192, 58, 128, 30),
            createIpv4Root('k', 193, 0, 14, 129),
            createIpv4Root('l', 199, 7, 83, 42),
            createIpv4Root('m', 202, 12, 27, 33)
    };

    /**
     * The same ordering rule applies: this map must exist before the ipv6Roots initializer runs
     * createIpv6Root.
     */
    public static final Map<Character, Inet6Address> ipv6ByLetter = new HashMap<>();

    /**
     * Ten entries. Letters e, g and k are absent, so getIpv6Root returns null for them.
     */
    public static final Inet6Address[] ipv6Roots = new Inet6Address[]{
            createIpv6Root('a', 0x2001, 0x0503, 0xba3e, 0x0000, 0x0000, 0x0000, 0x0002, 0x0030),
            createIpv6Root('b', 0x2001, 0x0500, 0x0084, 0x0000, 0x0000, 0x0000, 0x0000, 0x000b),
            createIpv6Root('c', 0x2001, 0x0500, 0x0002, 0x0000, 0x0000, 0x0000, 0x0000, 0x000c),
            createIpv6Root('d', 0x2001, 0x0500, 0x002d, 0x0000, 0x0000, 0x0000, 0x0000, 0x000d),
            createIpv6Root('f', 0x2001, 0x0500, 0x002f, 0x0000, 0x0000, 0x0000, 0x0000, 0x000f),
            createIpv6Root('h', 0x2001, 0x0500, 0x0001, 0x0000, 0x0000, 0x0000, 0x0000, 0x0053),
            createIpv6Root('i', 0x2001, 0x07fe, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0053),
            createIpv6Root('j', 0x2001, 0x0503, 0x0c27, 0x0000, 0x0000, 0x0000, 0x0002, 0x0030),
            createIpv6Root('l', 0x2001, 0x0500, 0x0003, 0x0000, 0x0000, 0x0000, 0x0000, 0x0042),
            createIpv6Root('m', 0x2001, 0x0dc3, 0x0000, 0x0000, 0x0000, 0x0000, 0x0000, 0x0035)
    };

    public static Inet6Address randomIpv6Root(Random rnd) {
        // nextInt(10) gives an index from 0 to 9, each equally likely.
        return ipv6Roots[rnd.nextInt(ipv6Roots.length)];
    }

    public static Inet4Address createIpv4Root(char letter, int b1, int b2, int b3, int b4) {
        Inet4Address inet = null;
        String name = letter + ".root-servers.net";
        try {
            // The byte cast keeps the low eight bits, so 198 becomes -58 with the same bit
            // pattern. Because a host name is supplied, getByAddress attaches that name without a
            // DNS lookup.
            inet = (Inet4Address) InetAddress.getByAddress(name, new byte[]{(byte) b1, (byte) b2, (byte) b3, (byte) b4});
        } catch (UnknownHostException ex) {
            // Rethrown unchecked because this runs inside static field initializers, which cannot
            // throw checked exceptions.
            throw new RuntimeException(ex);
        }
        ipv4ByLetter.put(letter, inet);
        return inet;
    }

    public static Inet4Address getIpv4Root(char letter) {
        return ipv4ByLetter.get(letter);
    }

    public static Inet6Address createIpv6Root(char letter, int w1, int w2, int w3, int w4, int w5, int w6, int w7, int w8) {
        Inet6Address inet = null;
        String hostName = letter + ".root-servers.net";
        try {
            // Each word is split big-endian: w >> 8 gives the high byte and the plain cast gives
            // the low byte, so 0xba3e becomes 0xba then 0x3e.
            inet = (Inet6Address) InetAddress.getByAddress(hostName, new byte[]{
                    (byte) (w1 >> 8), (byte) w1, (byte) (w2 >> 8), (byte) w2,
                    (byte) (w3 >> 8), (byte) w3, (byte) (w4 >> 8), (byte) w4,
                    (byte) (w5 >> 8), (byte) w5, (byte) (w6 >> 8), (byte) w6,
                    (byte) (w7 >> 8), (byte) w7, (byte) (w8 >> 8), (byte) w8
            });
        } catch (UnknownHostException ex) {
            throw new RuntimeException(ex);
        }
        ipv6ByLetter.put(letter, inet);
        return inet;
    }

    public static Inet6Address getIpv6Root(char letter) {
        return ipv6ByLetter.get(letter);
    }

    public static Inet4Address randomIpv4Root(Random rnd) {
        // Picks uniformly among the 13 IPv4 entries, index 0 to 12.
        return ipv4Roots[rnd.nextInt(ipv4Roots.length)];
    }

}
