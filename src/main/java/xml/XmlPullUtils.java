/*
 * Builds a new XmlPullParserFactory on each call, with namespace processing and DOCTYPE processing
 * turned on and validation turned off.
 */
package xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @Description XmlPull解析引用类进行解析配置
 */

public class XmlPullUtils {

    public static XmlPullParserFactory createParserFactory() throws XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        // Namespace declarations are then not reported as ordinary attributes.
        factory.setFeature(XmlPullParser.FEATURE_REPORT_NAMESPACE_ATTRIBUTES, false);
        factory.setFeature(XmlPullParser.FEATURE_PROCESS_DOCDECL, true); //这个选项可以把doctype所属的词都解析出来
        factory.setFeature(XmlPullParser.FEATURE_VALIDATION, false);
        return factory;
    }

}
