/*
 * The outer class declares no fields. Its nested type holds one entry, and both types extend
 * BaseEntity.
 */
package com.dornemex.re.housekeeper.model;

/**
 * Help-centre module types; each type opens its list of articles.
 */
public class ModuleTypeListEntity extends BaseEntity {

	public static class ModuleTypeEntity extends BaseEntity {
		public String name = "";	//类型名称
		public String module = "";	//模块标识，查询文章列表时传入
	}
}
