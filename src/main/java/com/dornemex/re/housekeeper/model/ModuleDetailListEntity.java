/*
 * The outer class declares no fields of its own. Only the nested article type carries data.
 */
package com.dornemex.re.housekeeper.model;

/**
 * Help-centre articles of one module type.
 */
public class ModuleDetailListEntity extends BaseEntity {

	public static class ModuleDetailEntity extends BaseEntity {
		public String id = "";
		public String title = "";
		public String content = "";	//HTML正文
	}
}
