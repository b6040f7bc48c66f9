package springconfig;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface ConfigTag {
// Tagging interface
}
