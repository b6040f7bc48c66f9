/*
 * Serializable holder of an open or scan type, key strings and optional accounts. Only the
 * three-argument constructor validates; the other constructor and the setters accept any value.
 */
package com.talvelio.api.lling;

import com.talvelio.api.lling.exception.InvalidParamException;

import java.io.Serializable;

public class LLingOpenDoorConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private int type;

	private String[] openKeys;

	private String[] accounts;

	/**
	 * No checks here: any type and a null or empty key array pass, and accounts start null.
	 */
	public LLingOpenDoorConfig(int type, String[] openKeys) {
		this.type = type;
		this.openKeys = openKeys;
		this.accounts = null;
	}

	public LLingOpenDoorConfig(int type, String[] openKeys, String[] accounts) {
		this.type = 0;
		if (type < 1) {
			throw new InvalidParamException("  ");
		}

		// Types 1, 2, 8, 9, 10, 11 and 12 are allowed; any other value throws.
		switch (type) {
		case 1:
		case 2:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
			break;
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		default:
			throw new InvalidParamException("param open type error!!!");
		}

		// Fields are set only after both checks pass.
		if (openKeys == null || openKeys.length < 1) {
			throw new InvalidParamException("param openKeys error!!!");
		} else {
			this.type = type;
			this.openKeys = openKeys;
			this.accounts = accounts;
		}
	}

	public String[] getAccounts() {
		return accounts;
	}

	public String[] getOpenKeys() {
		return openKeys;
	}

	public int getType() {
		return type;
	}

	public void setAccounts(String[] accounts) {
		this.accounts = accounts;
	}

	public void setOpenKeys(String[] openKeys) {
		this.openKeys = openKeys;
	}

	public void setType(int type) {
		this.type = type;
	}

}
