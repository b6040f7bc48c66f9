/*
 * Serializes any object into JSON text by walking it with a single JSONStringer. writeValue is the
 * dispatcher: null becomes JSON null, arrays and Collections become JSON arrays, Maps become
 * objects, booleans, numbers and strings are written directly, and everything else is treated as a
 * bean. The array, collection, map and bean writers call writeValue again for each element, so
 * nesting is handled by recursion on the shared stringer. Most exceptions are caught and printed
 * rather than passed to the caller.
 */
package com.dalretec.eltavex.sdk.common.util;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Json转化类
 * 
 */
public class JsonHelper {
	
	
	private static String TAG = "JSONHelper";
	
	/**
	 * 对象转Json
	 * @param obj
	 * @return
	 */
	public static String toJson(Object obj) {
		// One stringer collects the whole output, and toString returns the text once every nested
		// writer has closed its arrays and objects.
		JSONStringer tStringer = new JSONStringer();
		writeValue(tStringer, obj);
		return tStringer.toString();
	}
	
	/**
	   * 判断是否空值
	   */
	private static boolean isNullValue(Object o) {
		// A Java null writes as JSON null. The JSONObject branch compares the value against the
		// library's NULL sentinel instead.
		if (o instanceof JSONObject) {
			return JSONObject.NULL.equals(o);
		} else {
			return o == null;
		}
	}
	

	/**
	 * 写入 value
	 * */
	private static void writeValue(JSONStringer jsonStringer, Object value) {
		// 如果为null. 写入 null 在返回
		if (isNullValue(value)) {
			try {
				jsonStringer.value(null);
			} catch (JSONException e) {
			}
			return;
		}

		Class<? extends Object> clazz = value.getClass();
		
		// The bean check excludes simple, array, collection and map types, so branch order does
		// not change which writer runs. Anything else, such as a Date or an enum passed at top
		// level, goes to writeBean.
		if (isBeanType(clazz)) {
			// 如果是Pojo类型
			writeBean(jsonStringer, value);
			return;
		} else if (isArrayType(clazz)) {
			// 如果是数组类型
			writeArray(jsonStringer, value);
			return;
		} else if (isCollectionType(clazz)) {
			// 如果是集合类型
			writeCollection(jsonStringer, (Collection<?>) value);
			return;
		} else if (isMapType(clazz)) {
			// 如果是Map类型
			writeMap(jsonStringer, (Map<?, ?>) value);
			return;
		}

		// 否则 应该是存在简单值 , eg: boolean , int , char , String .
		try {
			// Only booleans, numbers, String, char and Character reach this line, and JSONStringer
			// writes them as plain values.
			jsonStringer.value(value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入对象数组
	 * */
	private static void writeArray(JSONStringer jsonStringer, Object value) {
		try {
			jsonStringer.array();
			// java.lang.reflect.Array lets this handle primitive arrays such as int[] as well as
			// object arrays. Each element comes back boxed and is dispatched again.
			for (int i = 0; i < Array.getLength(value); i++) {
				Object item = Array.get(value, i);
				writeValue(jsonStringer, item);
			}
			jsonStringer.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void writeCollection(JSONStringer jsonStringer,
			Collection<?> value) {

		try {
			jsonStringer.array();
			for (Object item : value) {
				writeValue(jsonStringer, item);
			}
			jsonStringer.endArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入 Map
	 * */
	private static void writeMap(JSONStringer jsonStringer, Map<?, ?> value) {

		try {
			jsonStringer.object();
			for (Map.Entry<?, ?> item : value.entrySet()) {
				// Keys must be Strings: any other key type throws at this cast and is caught
				// below.
				jsonStringer.key((String) item.getKey());
				writeValue(jsonStringer, item.getValue());
			}
			jsonStringer.endObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入 Bean 对象
	 * */
	private static void writeBean(JSONStringer jsonStringer, Object bean) {
		try {
			jsonStringer.object();
			Class<? extends Object> clazz = bean.getClass();

			// 获取本类所有定义的方法
			Method[] methods = clazz.getDeclaredMethods();
			// Only fields declared on the bean's own class are read, not inherited ones. A field
			// is written only if a matching get-prefixed method is declared on that same class, so
			// is-prefixed boolean getters are never found.
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				try {
					String fieldType = field.getType().getSimpleName();
					String fieldGetName = accessorName(field.getName(), "get");
					if (!hasMethod(methods, fieldGetName)) {
						continue;
					}
					Method fieldGetMethod = clazz
							.getMethod(fieldGetName, new Class[] {});
					Object fieldVal = fieldGetMethod.invoke(bean,
							new Object[] {});
					String result = null;
					// Date fields are formatted as yyyy-MM-dd HH:mm:ss, and a null Date throws in
					// format, so that field is left out. Every other non-null value goes through
					// String.valueOf, so numbers, booleans and nested objects all end up as JSON
					// strings.
					if ("Date".equals(fieldType)) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
						result = sdf.format((Date) fieldVal);
					} else {
						if (null != fieldVal) {
							result = String.valueOf(fieldVal);
						}
					}
					// The key is written only after the value has been computed, so a field that
					// throws leaves no key behind.
					jsonStringer.key(field.getName());
					writeValue(jsonStringer, result);
				} catch (Exception e) {
					continue;
				}
			}
			jsonStringer.endObject();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean hasMethod(Method[] methods, String name) {
		for (Method method : methods) {
			if (name.equals(method.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 根据属性名和前缀生成访问器方法名
	 * 
	 */
	public static String accessorName(String identifier, String method) {
		// Capitalizes the first character and adds the prefix: name with get gives getName. A null
		// or empty identifier returns null.
		if (identifier != null && !"".equals(identifier)) {
			return method + identifier.substring(0, 1).toUpperCase()
					+ identifier.substring(1);
		}
		return null;
	}

	/* ------------------------------- Json Utils ---------------------------------------- */
	/**
	 * 是否boolean
	 * @return
	 */
	public static boolean isBooleanType(Class<?> clazz) {
		return clazz != null
				&& (boolean.class.isAssignableFrom(clazz) || Boolean.class
						.isAssignableFrom(clazz));
	}

	/**
	 * 是否数字int byte long short double float 
	 * @param clazz
	 * @return
	 */
	public static boolean isNumberType(Class<?> clazz) {
		// Counts the primitive numeric types and any Number subclass, such as BigDecimal.
		return clazz != null
				&& (byte.class.isAssignableFrom(clazz)
						|| short.class.isAssignableFrom(clazz)
						|| int.class.isAssignableFrom(clazz)
						|| long.class.isAssignableFrom(clazz)
						|| float.class.isAssignableFrom(clazz)
						|| double.class.isAssignableFrom(clazz) || Number.class
						.isAssignableFrom(clazz));
	}

	/**
	 * 是否 String char Character
	 * @param clazz
	 * @return
	 */
	public static boolean isStringType(Class<?> clazz) {
		// char and Character are grouped with String, so they are written as simple values.
		return clazz != null
				&& (String.class.isAssignableFrom(clazz)
						|| char.class.isAssignableFrom(clazz) || Character.class
						.isAssignableFrom(clazz));
	}

	/**
	 *  是否简单类型：设置 boolean byte short int long float double String Character
	 * @param clazz
	 * @return
	 */
	private static boolean isSimpleType(Class<?> clazz) {
		return isBooleanType(clazz) || isNumberType(clazz)
				|| isStringType(clazz);
	}

	/**
	 * 是否 javabean bean非集合类非数组类，
	 * @param clazz
	 * @return
	 */
	private static boolean isBeanType(Class<?> clazz) {
		// Anything not otherwise classified counts as a bean, including Date and enums.
		return clazz != null && !isSimpleType(clazz) && !isArrayType(clazz)
				&& !isCollectionType(clazz) && !isMapType(clazz);
	}

	/**
	 * 是否数组
	 * @param clazz
	 * @return
	 */
	public static boolean isArrayType(Class<?> clazz) {
		return clazz != null && clazz.isArray();
	}

	/**
	 * 是否集合
	 * @param clazz
	 * @return
	 */
	public static boolean isCollectionType(Class<?> clazz) {
		return clazz != null && Collection.class.isAssignableFrom(clazz);
	}

	/**
	 * 是否Map 类型
	 * @param clazz
	 * @return
	 */
	public static boolean isMapType(Class<?> clazz) {
		return clazz != null && Map.class.isAssignableFrom(clazz);
	}

}
