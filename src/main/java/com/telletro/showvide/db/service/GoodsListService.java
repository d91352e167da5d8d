/*
 * Caches the gift catalog in the goodslist table and rebuilds GoodsListRsEntity objects from it.
 * saveAll appends a batch of gifts in one transaction. It serializes each gift's nested ganimlist
 * to JSON with Gson so it fits a text column, and deleteAll clears the table. The readers fetch
 * all gifts, one gift by pname or productid, or all gifts of a ptype. Each reader runs the same
 * 21-column select, maps rows through getEntity and returns null when no database was captured.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.google.gson.Gson;
import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.http.entity.GoodsListRsEntity;

import java.util.ArrayList;

/**
 * 礼物
 */
public class GoodsListService {

	/**
	 * Taken from DB_CommonData when the service is created; null makes saveAll and deleteAll
	 * return false.
	 */
	private MyDbHelper myDB = DB_CommonData.myDB;

	/**
	 * 保存
	 */
	public boolean saveAll(ArrayList<GoodsListRsEntity> list) {
		boolean isSaveSuccess = false;
		if (myDB == null || myDB.getMdb() == null) {
			return isSaveSuccess;
		}
		myDB.getMdb().beginTransaction();
		try {
			// Rows are only appended, never replaced: calling saveAll twice without deleteAll in
			// between stores each gift twice, and the by-name and by-id lookups then return the
			// copy read last.
			if (list != null) {
				int len = list.size();
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						GoodsListRsEntity entity = list.get(i);

						// The JSON is written back onto the caller's entity as a side effect; a
						// null ganimlist is stored as an empty string, not null, so readers must
						// treat an empty value as no animations.
						if (entity.ganimlist != null) {
							entity.ganimlistjson = new Gson().toJson(entity.ganimlist);
						} else {
							entity.ganimlistjson = "";
						}

						// The 21 column names, 21 placeholders and the values array must stay in
						// the same order; adding a column means editing all three, every select
						// below and getEntity.
						myDB.execSQL("insert into goodslist(productid,pname,pvalue,purl,ptype,pdes,pcommission,sgifttype,pvaluedes,ispactivity,pgintegral,ganimurl,gmusicurl,returntype,svgaurl,frameurl,count,ganimlistjson,issend,issenddes,pburl) " +
								"values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
								new String[] { entity.productid, entity.pname, entity.pvalue, entity.purl, entity.ptype,
										entity.pdes, entity.pcommission, entity.sgifttype, entity.pvaluedes,
										entity.ispactivity, entity.pgintegral, entity.ganimurl, entity.gmusicurl,
										entity.returntype,
										entity.svgaurl, entity.frameurl, entity.count, entity.ganimlistjson, entity.issend,
										entity.issenddes, entity.pburl});
					}
					// Commits only for a non-empty list; a null or empty list writes nothing but
					// returns true. An exception skips the commit, so the whole batch rolls back
					// and false is returned after the stack trace is printed.
					myDB.getMdb().setTransactionSuccessful();
				}
			}
			isSaveSuccess = true;
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			myDB.getMdb().endTransaction();
		}
		return isSaveSuccess;
	}

	public boolean deleteAll() {
		boolean isDeleteSuccess = false;
		if (myDB == null || myDB.getMdb() == null) {
			return isDeleteSuccess;
		}
		myDB.getMdb().beginTransaction();
		try {
			// Own transaction: true only when the delete succeeded; a failure is swallowed and
			// reported as false.
			myDB.execSQL("delete from goodslist");
			myDB.getMdb().setTransactionSuccessful();
			isDeleteSuccess = true;
		} catch (Exception e) {
		} finally {
			myDB.getMdb().endTransaction();
		}
		return isDeleteSuccess;
	}

	/**
	 * 获取全部礼物列表
	 */
	public ArrayList<GoodsListRsEntity> getGoodsList() {
		ArrayList<GoodsListRsEntity> list = null;
		Cursor cursor = null;
		try {
			if (myDB == null) {
				return list;
			}
			list = new ArrayList<GoodsListRsEntity>();
			// An empty table yields an empty list; rows that throw in getEntity are printed and
			// skipped, so the list can be shorter than the table.
			cursor = myDB.rawQuery(
					"select _id,productid,pname,pvalue,purl,ptype,pdes,pcommission,sgifttype,pvaluedes,ispactivity,pgintegral,ganimurl,gmusicurl,returntype,svgaurl,frameurl,count,ganimlistjson,issend,issenddes,pburl from goodslist", null);
			while (cursor.moveToNext()) {
				try {
					GoodsListRsEntity mGoodsListRsEntity = getEntity(cursor);
					list.add(mGoodsListRsEntity);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * 获取礼物信息
	 */
	public GoodsListRsEntity getGoodsByProductname(String pname) {
		Cursor cursor = null;
		GoodsListRsEntity GoodsListRsEntity = null;
		try {
			if (myDB == null) {
				return GoodsListRsEntity;
			}
			cursor = myDB.rawQuery(
					"select _id,productid,pname,pvalue,purl,ptype,pdes,pcommission,sgifttype,pvaluedes,ispactivity,pgintegral,ganimurl,gmusicurl,returntype,svgaurl,frameurl,count,ganimlistjson,issend,issenddes,pburl from goodslist where pname=?",
					new String[] {pname});
			// When several gifts share the name, the row read last wins; no match returns null.
			while (cursor.moveToNext()) {
				try {
					GoodsListRsEntity = getEntity(cursor);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return GoodsListRsEntity;
	}

	/**
	 * 根据productid获取礼物信息
	 */
	public GoodsListRsEntity getGoodsByProductid(String productid) {
		Cursor cursor = null;
		GoodsListRsEntity GoodsListRsEntity = null;
		try {
			if (myDB == null) {
				return GoodsListRsEntity;
			}
			cursor = myDB.rawQuery(
					"select _id,productid,pname,pvalue,purl,ptype,pdes,pcommission,sgifttype,pvaluedes,ispactivity,pgintegral,ganimurl,gmusicurl,returntype,svgaurl,frameurl,count,ganimlistjson,issend,issenddes,pburl from goodslist where productid=?",
					new String[] { productid });
			// As with the name lookup, the last matching row wins and no match returns null.
			while (cursor.moveToNext()) {
				try {
					GoodsListRsEntity = getEntity(cursor);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return GoodsListRsEntity;
	}

	/**
	 * 根据ptype获取同类型的礼物信息
	 */
	public ArrayList<GoodsListRsEntity> getGoodsListByPType(String pType) {
		ArrayList<GoodsListRsEntity> list = null;
		Cursor cursor = null;
		try {
			if (myDB == null) {
				return list;
			}
			list = new ArrayList<GoodsListRsEntity>();
			// No gift of this ptype gives an empty list, not null.
			cursor = myDB.rawQuery(
					"select _id,productid,pname,pvalue,purl,ptype,pdes,pcommission,sgifttype,pvaluedes,ispactivity,pgintegral,ganimurl,gmusicurl,returntype,svgaurl,frameurl,count,ganimlistjson,issend,issenddes,pburl from goodslist where ptype=?",
					new String[] { pType });
			while (cursor.moveToNext()) {
				try {
					GoodsListRsEntity mGoodsListRsEntity = getEntity(cursor);
					list.add(mGoodsListRsEntity);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * Columns are found by name, so every select in this class must list each column read here;
	 * _id is selected but never mapped.
	 */
	public GoodsListRsEntity getEntity(Cursor cursor) throws Exception {
		GoodsListRsEntity entity = new GoodsListRsEntity();
		entity.productid = cursor.getString(cursor.getColumnIndex("productid")); // 礼物产品ID
		entity.pname = cursor.getString(cursor.getColumnIndex("pname")); // 礼物名称
		entity.pvalue = cursor.getString(cursor.getColumnIndex("pvalue")); // 礼物价值
		entity.purl = cursor.getString(cursor.getColumnIndex("purl")); // 礼物图标地址
		entity.ptype = cursor.getString(cursor.getColumnIndex("ptype")); // 礼物类型
		      entity.pdes = cursor.getString(cursor.getColumnIndex("pdes")); // 礼物描述
	        entity.pcommission = cursor.getString(cursor.getColumnIndex("pcommission")); // 礼物佣金
	        entity.sgifttype = cursor.getString(cursor.getColumnIndex("sgifttype"));
	        entity.pvaluedes = cursor.getString(cursor.getColumnIndex("pvaluedes")); // 显示价格
	        entity.ispactivity = cursor.getString(cursor.getColumnIndex("ispactivity"));
	        entity.pgintegral = cursor.getString(cursor.getColumnIndex("pgintegral")); // 积分

	        entity.ganimurl = cursor.getString(cursor.getColumnIndex("ganimurl")); // 礼物动画
	        entity.gmusicurl = cursor.getString(cursor.getColumnIndex("gmusicurl")); // 礼物音乐

	        entity.returntype = cursor.getString(cursor.getColumnIndex("returntype"));
	        entity.svgaurl = cursor.getString(cursor.getColumnIndex("svgaurl")); // 礼物svga动画
	        entity.frameurl = cursor.getString(cursor.getColumnIndex("frameurl"));
	        entity.count = cursor.getString(cursor.getColumnIndex("count")); // 礼物数量

	        // Only the JSON text is restored; getEntity does not fill ganimlist, so callers
	        // needing the animation objects must parse this string with Gson themselves.
	        entity.ganimlistjson = cursor.getString(cursor.getColumnIndex("ganimlistjson")); // 礼物动画列表


			entity.issend = cursor.getString(cursor.getColumnIndex("issend"));

	        entity.issenddes = cursor.getString(cursor.getColumnIndex("issenddes"));

			entity.pburl = cursor.getString(cursor.getColumnIndex("pburl"));



		return entity;
	}

}
