/*
 * Converts meter type codes "1" to "6" into type names and back; any value outside the table is
 * returned unchanged. A null argument throws NullPointerException, because Java's switch on a
 * String rejects null.
 */
package app.meter;

public class MeterTypeMapper {

    /**
     * e.g. "3" gives "Gas", while "7" gives "7".
     */
    public static String toMeterTypeName(String typeCode) {
        switch (typeCode) {
            case "1":
                return "Water";
            case "2":
                return "Electric";
            case "3":
                return "Gas";
            case "4":
                return "HotWater";
            case "5":
                return "Heating";
            case "6":
                return "AirElectric";
        }
        return typeCode;
    }

    /**
     * Matching is case-sensitive, e.g. "HotWater" gives "4", but "water" is returned as "water".
     */
    public static String toMeterTypeCode(String typeName) {
        switch (typeName) {
            case "Water":
                return "1";
            case "Electric":
                return "2";
            case "Gas":
                return "3";
            case "HotWater":
                return "4";
            case "Heating":
                return "5";
            case "AirElectric":
                return "6";
        }
        return typeName;
    }
}
