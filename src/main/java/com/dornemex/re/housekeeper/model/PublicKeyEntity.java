/*
 * Not an ORMLite table. resultEntity is created up front, so it is non-null from construction.
 */
package com.dornemex.re.housekeeper.model;

/**
 * The server's RSA public key for password encryption: exponent e and modulus m, with the
 * response envelope.
 */
public class PublicKeyEntity extends BaseEntity {

	public ResultEntity resultEntity = new ResultEntity();
	public String e = "";
	public String m = "";
}
