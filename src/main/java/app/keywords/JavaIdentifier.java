package app.keywords;

/**
 * 标识符注解：值须匹配 Java 标识符的正则
 */
@Pattern("\\p{javaJavaIdentifierStart}\\p{javaJavaIdentifierPart}*")
public @interface JavaIdentifier {
}
