/*
 * Groups fifteen empty nested annotation types, each named after a Java keyword; with no members
 * and no @Retention, they act only as bare markers kept in class files but not readable by
 * reflection at runtime.
 */
package app.keywords;

/**
 * 标记注解的集合
 */
public class KeywordMarkers {

    public @interface NewMarker {}
    public @interface TryMarker {}
    public @interface CaseMarker {}
    public @interface ElseMarker {}
    public @interface ThisMarker {}
    public @interface SuperMarker {}
    public @interface ClassMarker {}
    public @interface ThrowMarker {}
    public @interface ConstMarker {}
    public @interface CatchMarker {}
    public @interface GotoMarker {}
    public @interface ForMarker {}
    public @interface WhileMarker {}
    public @interface BreakMarker {}
    public @interface FinalMarker {}

}
