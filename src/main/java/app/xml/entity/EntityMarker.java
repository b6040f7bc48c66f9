/*
 * Declares no methods, so implementing it adds no obligations.
 */
package app.xml.entity;

public interface EntityMarker {

}
