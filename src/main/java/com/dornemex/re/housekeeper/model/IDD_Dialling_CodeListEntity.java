/*
 * Builds the list of international dialling codes from a JSON response. Each entry is parsed with
 * a one-letter sort key taken from the pinyin of its Chinese name. The list is then sorted by that
 * letter, and the letters are gathered in first-seen order for an index. When keyCode is given,
 * entries that match it in none of their fields are dropped afterwards.
 */
package com.dornemex.re.housekeeper.model;

import android.content.Context;

import com.dornemex.re.housekeeper.utils.MaxLengthWatcher;
import com.dornemex.re.housekeeper.widget.quickactionbar.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 国际区号数据集实体类
 *
 */
public class IDD_Dialling_CodeListEntity extends BaseEntity
{
	/** 总页数 */
	public String totalPage = "-1";
	public List<IDD_Dialling_CodeEntity> dataList = null;
	public List<IDD_Dialling_CodeEntity> removeList = null;

	/** 首字母集合 */
	public List<String> firstCharList;
	
	public ResultEntity resultEntity;

	public static IDD_Dialling_CodeListEntity parse(JSONObject json, Context mContext, String keyCode) throws JSONException
	{
		IDD_Dialling_CodeListEntity entity = new IDD_Dialling_CodeListEntity();
        // result
		entity.resultEntity = ResultEntity.parse(json);

        // data
        if( json.has( "data" ) )
        {
            // parseData gets the whole response, not the "data" value. It reads "total" from the
            // top level and expects "data" to be an array; otherwise getJSONArray throws.
            parseData(entity, json, mContext, keyCode);
        }
        return entity;
	}

	private static void parseData( IDD_Dialling_CodeListEntity mEntity, JSONObject json, Context mContext, String keyCode ) throws JSONException
	{
		if( json.has( "total" ) )
		{
			mEntity.totalPage = json.getString( "total" );
		}
		
		if( json.has( "data" ) )
		{
			JSONArray dataArray = json.getJSONArray("data");
			mEntity.dataList = new ArrayList<IDD_Dialling_CodeEntity>();
			mEntity.firstCharList = new ArrayList<String>();
			for (int i = 0; i < dataArray.length(); i++)
			{
				IDD_Dialling_CodeEntity dialling_CodeEntity = IDD_Dialling_CodeEntity.parse(dataArray.getJSONObject(i), mContext);
				// Marks only the first entry seen with each letter, in input order. With sortChar
				// D, D, A, the first D and the A get firstCharAt, firstCharList becomes [D, A],
				// and the second D keeps "".
				if (!mEntity.firstCharList.contains(dialling_CodeEntity.sortChar))
				{
					dialling_CodeEntity.firstCharAt = dialling_CodeEntity.sortChar;
					mEntity.firstCharList.add(dialling_CodeEntity.firstCharAt);
				}
				mEntity.dataList.add(dialling_CodeEntity);
			}
		}
		
		if (mEntity.dataList == null)
		{
			mEntity.dataList = new ArrayList<IDD_Dialling_CodeEntity>();
		}
		if (mEntity.firstCharList == null)
		{
			mEntity.firstCharList = new ArrayList<String>();
		}
		// Collections.sort is stable, so entries sharing a letter keep their input order and the
		// marked entry stays first in its group: D, D, A becomes A, D(marked), D. firstCharList
		// itself is not sorted.
		Collections.sort(mEntity.dataList);
		
		if( !MaxLengthWatcher.isEmptyValue(keyCode))
		{
			if( mEntity.removeList == null )
			{
				mEntity.removeList = new ArrayList<IDD_Dialling_CodeEntity>();
			}
			for( IDD_Dialling_CodeEntity item : mEntity.dataList )
			{
				// An entry is kept if keyCode occurs in any of these fields. cnName and
				// shortNumber are matched case-sensitively, enName and shortName
				// case-insensitively. firstCharList is not rebuilt, so it may still list letters
				// with no entries left.
				if( item.cnName.indexOf( keyCode ) == -1 && item.enName.toUpperCase().indexOf( keyCode.toUpperCase() ) == -1
						 && item.shortName.toUpperCase().indexOf( keyCode.toUpperCase() ) == -1
						 && item.shortNumber.indexOf( keyCode ) == -1 )
				{
					mEntity.removeList.add(item);
				}
			}
			if (mEntity.removeList.size() > 0)
			{
				mEntity.dataList.removeAll(mEntity.removeList);
			}
		}
	}

	public static class IDD_Dialling_CodeEntity extends BaseEntity implements Comparable<IDD_Dialling_CodeEntity>
	{
		/** 中文名称 */
		public String cnName = "";
		/** 英文名称 */
		public String enName = "";
		/** 简记（如：中国 为CN） */
		public String shortName = "";
		/** 国际区号 */
		public String shortNumber = "";
		/** 排序字符：中文名转化为拼音后的首字母 */
		public String sortChar = "";
		/** 首字母 界面提示使用（中文名首字母大写）*/
		public String firstCharAt = "";
		
		@Override
		public int compareTo(IDD_Dialling_CodeEntity another)
		{
			// Compares only the first character, so entries with the same letter compare as equal.
			// sortChar must be non-empty: entries built by parse always have one character, but
			// the "" default does not.
			return String.valueOf(this.sortChar.charAt(0)).compareTo(String.valueOf( another.sortChar.charAt(0)));
		}

		public static IDD_Dialling_CodeEntity parse( JSONObject json, Context mContext ) throws JSONException
		{
			IDD_Dialling_CodeEntity mEntity = new IDD_Dialling_CodeEntity();
			if( json.has( "cnName" ) )
			{
				mEntity.cnName = json.getString( "cnName" );
			}
			if( json.has( "enName" ) )
			{
				mEntity.enName = json.getString( "enName" );
			}
			if( json.has( "shortName" ) )
			{
				mEntity.shortName = json.getString( "shortName" );
			}
			if( json.has( "shortNumber" ) )
			{
				mEntity.shortNumber = json.getString( "shortNumber" );
			}
			mEntity.sortChar = String.valueOf( String.valueOf( PinyinUtils.getPinyin( mEntity.cnName ) ).charAt( 0 ) );

			return mEntity;
		}
	}

}
