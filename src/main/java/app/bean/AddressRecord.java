/*
 * Holds one public mutable String, null until a caller assigns it.
 */
package app.bean;

public class AddressRecord {
    public String address;
}
