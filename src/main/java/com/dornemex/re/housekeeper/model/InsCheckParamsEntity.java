package com.dornemex.re.housekeeper.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 检查参数对象
 *
 */
@DatabaseTable(tableName="t_ins_check_params")
public class InsCheckParamsEntity extends BaseEntity {
	
	@DatabaseField
	public int type; //项目类型
	@DatabaseField
	public String equipID; //检查项目设备id
	@DatabaseField(id = true)
	public String id; // id
	@DatabaseField
	public String checkStand; //检查标准
	@DatabaseField
	public String checkRules; //检查规则
	/**
	 * These float columns read 0 when the server sends no value.
	 */
	@DatabaseField
	public float checkStandValue; //标准值
	@DatabaseField
	public String lowerLimitSign; //下限符号		 (>,<,>=,<=,=,≥,≤)
	@DatabaseField
	public float lowerLimitValue; //下限数值
	@DatabaseField
	public String upperLimitSign; //上限符号
	@DatabaseField
	public float upperLimitValue;  //上限数值
	@DatabaseField
	public String optionalValue;   //正常值
	@DatabaseField
	public String content; //内容
	@DatabaseField
	public String paramsID;//参数组ID
	@DatabaseField
	public int isNeededValue; //是否必填
	@DatabaseField
	public String abnormalOptionalValue; //异常值
	@DatabaseField
	public String checkGuide; //检查指导书
	
	/**
	 * score and status are not columns, so after a load they are null and 0. A status of 0 means
	 * not yet checked.
	 */
	public String score; //分数
	public int status; //是否合格  0:初始状态、未检查; 1:合格; 2:不合格

}
