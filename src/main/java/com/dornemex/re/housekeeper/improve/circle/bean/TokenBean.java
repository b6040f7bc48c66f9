/*
 * Declares TokenBean, an empty type with no fields or methods.
 */
package com.dornemex.re.housekeeper.improve.circle.bean;

public class TokenBean {
}
