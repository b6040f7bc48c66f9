/*
 * Annotation holding one required string value, with default class-file retention.
 */
package app.keywords;

public @interface Pattern2 {
    String value();
}
