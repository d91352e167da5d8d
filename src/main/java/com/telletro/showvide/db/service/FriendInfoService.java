/*
 * Keeps a local SQLite table of friend profiles in sync and reads it back, keyed by friend_id.
 * Each save path looks the id up with getFriendInfo and then calls update or insert, so a
 * friend_id is written as one upsert; the batch variants wrap that loop in a single transaction.
 * Reads map cursor rows to entities through getEntity, so every select list must name each column
 * that getEntity reads. All state is the one database helper taken at construction, and nearly
 * every method does nothing, or returns false, null or an empty result, when that helper is null.
 */
package com.telletro.showvide.db.service;

import android.database.Cursor;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.FriendInfoEntity;
import com.telletro.showvide.db.util.DB_CommonData;

import java.util.ArrayList;

public class FriendInfoService {

    /**
     * Database helper shared by every method; when it is null the instance acts as a no-op store,
     * apart from insert, which has no null check.
     */
    private MyDbHelper myDB;

    public FriendInfoService() {
        // Copies the shared helper reference once, so if DB_CommonData.myDB is assigned later,
        // this instance keeps the value it saw at construction.
        myDB = DB_CommonData.myDB;
    }

    /**
     * 检查列表中是否有存在  没有则插入  有则更新
     */
    public void save(FriendInfoEntity entity) {
        // Runs without a transaction, so the lookup and the following write are two separate
        // statements, and the update or insert is not rolled back if it fails.
        if (myDB != null) {
            FriendInfoEntity einfo = getFriendInfo(entity.friend_id);
            if (einfo != null) {
                update(entity);
            } else {
                insert(entity);
            }
        }
    }

    /**
     * Batch upsert of a list in one transaction: either all rows in the list are written, or none
     * are.
     */
    public void saveFriendInfo(ArrayList<FriendInfoEntity> nearList) {
        if (myDB != null) {
            myDB.getMdb().beginTransaction();
            try {
                // A null list throws inside the try, so it is caught like any other failure, and
                // the empty transaction ends without being marked successful.
                for (FriendInfoEntity entity : nearList) {
                    FriendInfoEntity einfo = getFriendInfo(entity.friend_id);
                    if (einfo != null) {
                        update(entity);
                    } else {
                        insert(entity);
                    }
                }
                // Reached only if every upsert succeeded; any exception jumps past it, so the
                // endTransaction in finally rolls back all rows written earlier in this call.
                myDB.getMdb().setTransactionSuccessful();
            } catch (Exception e) {
                // The exception is not rethrown, so callers cannot tell a rolled-back batch from a
                // saved one.
                e.getStackTrace();
            } finally {
                myDB.getMdb().endTransaction();
            }
        }
    }

    /**
     * Single-entity upsert inside its own transaction, unlike save, which uses none.
     */
    public void saveSingleFriendInfo(FriendInfoEntity friendInfo) {
        if (myDB != null) {
            myDB.getMdb().beginTransaction();
            try {
                // A null entity skips the write, but the empty transaction is still marked
                // successful and committed.
                if (friendInfo != null) {
                    FriendInfoEntity einfo = getFriendInfo(friendInfo.friend_id);
                    if (einfo != null) {
                        update(friendInfo);
                    } else {
                        insert(friendInfo);
                    }
                }
                myDB.getMdb().setTransactionSuccessful();
            } catch (Exception e) {
                e.getStackTrace();
            } finally {
                myDB.getMdb().endTransaction();
            }
        }
    }

    /**
     * 批量处理
     */
    public void saveFriend(ArrayList<FriendInfoEntity> friendList, String relation) {
        if (myDB != null) {
            myDB.getMdb().beginTransaction();
            try {
                FriendInfoEntity einfo = null;
                for (FriendInfoEntity entity : friendList) {
                    // The relation is assigned before update or insert reads the entity, so the
                    // stored row always carries the relation passed to this method, not the one
                    // the entity arrived with.
                    entity.relation = relation;
                    einfo = getFriendInfo(entity.friend_id);
                    if (einfo != null) {
                        update(entity);
                    } else {
                        insert(entity);
                    }
                }
                myDB.getMdb().setTransactionSuccessful();
            } catch (Exception e) {
                e.getStackTrace();
            } finally {
                myDB.getMdb().endTransaction();
            }
        }
    }

    /**
     * 获取朋友信息
     */
    public FriendInfoEntity getFriendInfo(String f_id) {
        // Returns null in three cases: no helper, no row with that friend_id, or a row that
        // getEntity fails to map.
        FriendInfoEntity entity = null;
        Cursor c = null;
        try {
            if (myDB != null) {
                // The selected columns match the names getEntity reads; if a column is dropped
                // here, getEntity throws for that row and this method returns null.
                c = myDB.rawQuery("select _id,userid,roomid,roomVedioLink,roomisonline,username,talentlevel,richeslevel,role,headiconurl,useralbumrq,sex,age,address,getgift,consumeGold,consumeIntegral,nextTalentlevel,nextRicheslevel,nextTalent,nextRiches,time,relation,friend_id,my_id,systemtime,experiencelevel,currentexperience,nextexperiencelevel,nextexperience,groupid,aglevel,agname,agvalue,examinecount,mypositon,mypositonname,isreceive,agtype,agshortname,agheadiconurl,tploginid,agtotalvalue,rankmark,carname,cargrowvalue,carimage,carid,medalmark,nexttalent_value,nextriches_value,nextexperience_value,prettycode,shinelevel,pagratio,pagupneed,agvaluelevel,rlevelratio,tlevelratio,elevelratio,allmedalmark,bhiconurl,nextshine_value,shinelevelratio,isInBlack,roomtype from friendinfo where friend_id = ?",
                        new String[]{f_id});
                // Only the first matching row is read; if several rows share a friend_id, for
                // example under different my_id values, the rest are ignored.
                if (c.moveToNext()) {
                    try {
                        entity = getEntity(c);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            if (c != null) {
                // The cursor is closed in finally so that it is released even if mapping throws.
                c.close();
            }
        }
        return entity;
    }

    /**
     * 查找是否拉黑
     */
    public boolean findBlackById(String myid, String fromid) {
        // Despite its name, this flag means a matching isInBlack = 3 row was found.
        boolean isfriend = false;
        Cursor cursor = null;
        try {
            if (myDB != null) {
                // Note the argument order: fromid binds to friend_id and myid binds to my_id, the
                // reverse of the parameter list.
                cursor = myDB.rawQuery("select _id from friendinfo where friend_id = ? and my_id = ? and isInBlack = 3",
                        new String[]{fromid, myid});
                try {
                    // Only the count matters, so one or more matching rows give true and zero
                    // gives false.
                    if (cursor.getCount() > 0) {
                        isfriend = true;
                    } else {
                        isfriend = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isfriend;
    }

    /**
     * Checks the friend_id column, not userid, and does not filter by my_id, so a row saved under
     * any owner gives true.
     */
    public boolean isExsitUserid(String userid) {
        Cursor cursor = null;
        try {
            if (myDB == null) {
                return false;
            }
            cursor = myDB.rawQuery("select _id from friendinfo where friend_id=?",
                    new String[]{userid});
            // A null cursor and an empty result both give false; the finally still runs, closing
            // any cursor that was opened.
            if (cursor == null || cursor.getCount() <= 0) {
                return false;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return true;
    }

    /**
     * Sets relation and isInBlack on every row with this friend_id, whatever its my_id.
     */
    public boolean updateSingleFriendStatus(String cid, String relation, String isInBlack) {
        boolean flag = false;
        if (myDB != null) {
            myDB.getMdb().beginTransaction();
            try {
                myDB.execSQL("update friendinfo set relation=?,isInBlack=? where friend_id=?",
                        new String[]{relation, isInBlack, cid});
                myDB.getMdb().setTransactionSuccessful();
                // True means only that the statement did not throw; it is still true when no row
                // matched cid.
                flag = true;
            } catch (Exception e) {
                e.getStackTrace();
            } finally {
                myDB.getMdb().endTransaction();
            }
        }
        return flag;
    }

    /**
     * Changes only isInBlack for rows with this friend_id, leaving relation as it was.
     */
    public boolean updateSingleFriendBlackStatus(String cid, String isInblack) {
        boolean flag = false;
        if (myDB != null) {
            myDB.getMdb().beginTransaction();
            try {
                myDB.execSQL("update friendinfo set isInBlack=? where friend_id=?",
                        new String[]{String.valueOf(isInblack), cid});
                myDB.getMdb().setTransactionSuccessful();
                flag = true;
            } catch (Exception e) {
                e.getStackTrace();
            } finally {
                myDB.getMdb().endTransaction();
            }
        }
        return flag;
    }

    /**
     * Moves relation codes across the whole table, whatever the my_id. Example for 1: rows with
     * relation 1 become 6 and rows with 2 become 0, so relations 1, 2 and 0 end as 6, 0 and 0.
     */
    public boolean updateFriendStatus(int relation) {
        boolean flag = false;
        if (myDB != null) {
            myDB.getMdb().beginTransaction();
            try {
                switch (relation) {
                    case -1:
                        // Deletes rows whose relation equals '-1'; the value is written into the
                        // SQL text, which is possible only because this case is reached solely
                        // with the constant -1.
                        myDB.execSQL("delete from friendinfo where relation = '" + relation + "'");
                        break;
                    case 0:
                        // Case 0: rows with relation 0 become 6, then rows with 2 become 1.
                        myDB.execSQL("update friendinfo set relation=6 where relation=?",
                                new String[]{String.valueOf(relation)});
                        myDB.execSQL("update friendinfo set relation=1 where relation=2");
                        break;
                    case 1:
                        myDB.execSQL("update friendinfo set relation=6 where relation=?",
                                new String[]{String.valueOf(relation)});
                        myDB.execSQL("update friendinfo set relation=0 where relation=2");
                        break;
                    // Any other code runs no statement, yet the empty transaction still commits
                    // and the method returns true.
                    default:
                        break;
                }
                myDB.getMdb().setTransactionSuccessful();
                flag = true;
            } catch (Exception e) {
                e.getStackTrace();
            } finally {
                myDB.getMdb().endTransaction();
            }
        }
        return flag;
    }

    /**
     * Returns null when there is no helper, otherwise a list, which may be empty. The list is
     * ordered by systemtime descending, and insert and update set systemtime on every write, so
     * the most recently saved rows come first.
     */
    public ArrayList<FriendInfoEntity> getFriendInfoList(String myId, int relation) {
        ArrayList<FriendInfoEntity> list = null;
        Cursor c = null;
        try {
            if (myDB != null) {
                list = new ArrayList<FriendInfoEntity>();
                // Code -1 matches only rows with relation -1; any other code also matches rows
                // with relation 2. For example, 0 returns rows with relation 0 or 2.
                if (relation == -1) {
                    c = myDB.rawQuery("select _id,userid,roomid,roomVedioLink,roomisonline,username,talentlevel,richeslevel,role,headiconurl,useralbumrq,sex,age,address,getgift,consumeGold,consumeIntegral,nextTalentlevel,nextRicheslevel,nextTalent,nextRiches,time,relation,friend_id,my_id,systemtime,experiencelevel,currentexperience,nextexperiencelevel,nextexperience,groupid,aglevel,agname,agvalue,examinecount,mypositon,mypositonname,isreceive,agtype,agshortname,agheadiconurl,tploginid,agtotalvalue,rankmark,carname,cargrowvalue,carimage,carid,medalmark,nexttalent_value,nextriches_value,nextexperience_value,prettycode,shinelevel,pagratio,pagupneed,agvaluelevel,rlevelratio,tlevelratio,elevelratio,allmedalmark,bhiconurl,nextshine_value,shinelevelratio,isInBlack,roomtype from friendinfo where my_id=?"
                                    + " and relation=" + relation + " order by systemtime desc",
                            new String[]{String.valueOf(myId)});
                } else {
                    c = myDB.rawQuery("select _id,userid,roomid,roomVedioLink,roomisonline,username,talentlevel,richeslevel,role,headiconurl,useralbumrq,sex,age,address,getgift,consumeGold,consumeIntegral,nextTalentlevel,nextRicheslevel,nextTalent,nextRiches,time,relation,friend_id,my_id,systemtime,experiencelevel,currentexperience,nextexperiencelevel,nextexperience,groupid,aglevel,agname,agvalue,examinecount,mypositon,mypositonname,isreceive,agtype,agshortname,agheadiconurl,tploginid,agtotalvalue,rankmark,carname,cargrowvalue,carimage,carid,medalmark,nexttalent_value,nextriches_value,nextexperience_value,prettycode,shinelevel,pagratio,pagupneed,agvaluelevel,rlevelratio,tlevelratio,elevelratio,allmedalmark,bhiconurl,nextshine_value,shinelevelratio,isInBlack,roomtype from friendinfo where my_id=?"
                                    + " and (relation=" + relation + " or relation=" + 2 + ") order by systemtime desc",
                            new String[]{String.valueOf(myId)});
                }
                while (c.moveToNext()) {
                    try {
                        // A row that getEntity fails to map is logged and skipped, so the list can
                        // be shorter than the cursor's row count.
                        list.add(getEntity(c));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Writes one new row and lets the database assign _id. It has no null check on the helper, so
     * callers must make sure it exists; the save methods check before calling.
     */
    public void insert(FriendInfoEntity entity) {
        String sql = "insert into friendinfo(userid,roomid,roomVedioLink,roomisonline,username,talentlevel,richeslevel,role,headiconurl,useralbumrq,sex,age,address,getgift,consumeGold,consumeIntegral,nextTalentlevel,nextRicheslevel,nextTalent,nextRiches,time,relation,friend_id,my_id,systemtime,experiencelevel,currentexperience,nextexperiencelevel,nextexperience,groupid,aglevel,agname,agvalue,examinecount,mypositon,mypositonname,isreceive,agtype,agshortname,agheadiconurl,tploginid,agtotalvalue,rankmark,carname,cargrowvalue,carimage,carid,medalmark,nexttalent_value,nextriches_value,nextexperience_value,prettycode,shinelevel,pagratio,pagupneed,agvaluelevel,rlevelratio,tlevelratio,elevelratio,allmedalmark,bhiconurl,nextshine_value,shinelevelratio,isInBlack,roomtype)" +
                " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        myDB.execSQL(sql, new String[]{
                entity.userid,
                entity.roomid,
                entity.roomVedioLink,
                entity.roomisonline,
                entity.username,
                entity.talentlevel,
                entity.richeslevel,
                entity.role,
                entity.headiconurl,
                entity.useralbumrq,
                entity.sex,
                entity.age,
                entity.address,
                entity.getgift,
                entity.consumeGold,
                entity.consumeIntegral,
                entity.nextTalentlevel,
                entity.nextRicheslevel,
                entity.nextTalent,
                entity.nextRiches,
                entity.time,
                String.valueOf(entity.relation),
                entity.friend_id,
                entity.my_id,
                System.currentTimeMillis() + "",
                entity.experiencelevel,
                entity.currentexperience,
                entity.nextexperiencelevel,
                entity.nextexperience,
                entity.groupid,
                entity.aglevel,
                entity.agname,
                entity.agvalue,
                entity.examinecount,
                entity.mypositon,
                entity.mypositonname,
                entity.isreceive,
                entity.agtype,
                entity.agshortname,
                entity.agheadiconurl,
                entity.tploginid,
                entity.agtotalvalue,
                entity.rankmark,
                entity.carname,
                entity.cargrowvalue,
                entity.carimage,
                entity.carid,
                entity.medalmark,
                entity.nexttalent_value,
                entity.nextriches_value,
                entity.nextexperience_value,
                entity.prettycode,
                entity.shinelevel,
                entity.pagratio,
                entity.pagupneed,
                entity.agvaluelevel,
                entity.rlevelratio,
                entity.tlevelratio,
                entity.elevelratio,
                entity.allmedalmark,
                entity.bhiconurl,
                entity.nextshine_value,
                entity.shinelevelratio, entity.isInBlack, entity.roomtype
        });
    }

    /**
     * Overwrites every column of all rows whose friend_id matches the entity's, across all my_id
     * values, and refreshes systemtime to the current time.
     */
    public void update(FriendInfoEntity entity) {
        if (myDB != null) {
            // friend_id appears both in the SET list and in the WHERE clause, bound to the same
            // value, so the key itself never changes.
            String sql = "update friendinfo set userid=?,roomid=?,roomVedioLink=?,roomisonline=?,username=?,talentlevel=?,richeslevel=?,role=?,headiconurl=?,useralbumrq=?,sex=?,age=?,address=?,getgift=?,consumeGold=?,consumeIntegral=?,nextTalentlevel=?,nextRicheslevel=?,nextTalent=?,nextRiches=?,time=?,relation=?,friend_id=?,my_id=?,systemtime=?,experiencelevel=?,currentexperience=?,nextexperiencelevel=?,nextexperience=?,groupid=?,aglevel=?,agname=?,agvalue=?,examinecount=?,mypositon=?,mypositonname=?,isreceive=?,agtype=?,agshortname=?,agheadiconurl=?,tploginid=?,agtotalvalue=?,rankmark=?,carname=?,cargrowvalue=?,carimage=?,carid=?,medalmark=?,nexttalent_value=?,nextriches_value=?,nextexperience_value=?,prettycode=?,shinelevel=?,pagratio=?,pagupneed=?,agvaluelevel=?,rlevelratio=?,tlevelratio=?,elevelratio=?,allmedalmark=?,bhiconurl=?,nextshine_value=?,shinelevelratio=?,isInBlack=?,roomtype=? where friend_id=?";
            myDB.execSQL(sql, new String[]{
                    entity.userid,
                    entity.roomid,
                    entity.roomVedioLink,
                    entity.roomisonline,
                    entity.username,
                    entity.talentlevel,
                    entity.richeslevel,
                    entity.role,
                    entity.headiconurl,
                    entity.useralbumrq,
                    entity.sex,
                    entity.age,
                    entity.address,
                    entity.getgift,
                    entity.consumeGold,
                    entity.consumeIntegral,
                    entity.nextTalentlevel,
                    entity.nextRicheslevel,
                    entity.nextTalent,
                    entity.nextRiches,
                    entity.time,
                    String.valueOf(entity.relation),
                    entity.friend_id,
                    entity.my_id,
                    System.currentTimeMillis() + "",
                    entity.experiencelevel,
                    entity.currentexperience,
                    entity.nextexperiencelevel,
                    entity.nextexperience,
                    entity.groupid,
                    entity.aglevel,
                    entity.agname,
                    entity.agvalue,
                    entity.examinecount,
                    entity.mypositon,
                    entity.mypositonname,
                    entity.isreceive,
                    entity.agtype,
                    entity.agshortname,
                    entity.agheadiconurl,
                    entity.tploginid,
                    entity.agtotalvalue,
                    entity.rankmark,
                    entity.carname,
                    entity.cargrowvalue,
                    entity.carimage,
                    entity.carid,
                    entity.medalmark,
                    entity.nexttalent_value,
                    entity.nextriches_value,
                    entity.nextexperience_value,
                    entity.prettycode,
                    entity.shinelevel,
                    entity.pagratio,
                    entity.pagupneed,
                    entity.agvaluelevel,
                    entity.rlevelratio,
                    entity.tlevelratio,
                    entity.elevelratio,
                    entity.allmedalmark,
                    entity.bhiconurl,
                    entity.nextshine_value,
                    entity.shinelevelratio,
                    entity.isInBlack, entity.roomtype,
                    entity.friend_id
            });
        }
    }

    /**
     * Removes every row for this friend_id under any owner; a null id binds as the text "null".
     */
    public void delete(String friendId) {
        if (myDB != null) {
            myDB.execSQL("delete from friendinfo where friend_id = ?", new String[]{String.valueOf(friendId)});
        }
    }

    /**
     * Empties the whole table for all owners, with no transaction and no filter.
     */
    public void deleteAll() {
        if (myDB != null) {
            myDB.execSQL("delete from friendinfo");
        }
    }

    /**
     * Reads each field by column name, so the column order in the select does not matter, but any
     * column it reads that the query does not return makes the lookup fail and the method throw.
     * getFriendInfo and getFriendInfoList catch that per row.
     */
    public FriendInfoEntity getEntity(Cursor c) throws Exception {
        FriendInfoEntity entity = new FriendInfoEntity();
        // _id is the only field read as an int; all other columns, including relation and
        // systemtime, are read back as strings.
        entity._id = c.getInt(c.getColumnIndex("_id"));
        entity.userid = c.getString(c.getColumnIndex("userid"));
        entity.roomid = c.getString(c.getColumnIndex("roomid"));
        entity.roomVedioLink = c.getString(c.getColumnIndex("roomVedioLink"));
        entity.roomisonline = c.getString(c.getColumnIndex("roomisonline"));
        entity.username = c.getString(c.getColumnIndex("username"));
        entity.talentlevel = c.getString(c.getColumnIndex("talentlevel"));
        entity.richeslevel = c.getString(c.getColumnIndex("richeslevel"));
        entity.role = c.getString(c.getColumnIndex("role"));
        entity.headiconurl = c.getString(c.getColumnIndex("headiconurl"));
        entity.useralbumrq = c.getString(c.getColumnIndex("useralbumrq"));
        entity.sex = c.getString(c.getColumnIndex("sex"));
        entity.age = c.getString(c.getColumnIndex("age"));
        entity.address = c.getString(c.getColumnIndex("address"));
        entity.getgift = c.getString(c.getColumnIndex("getgift"));
        entity.consumeGold = c.getString(c.getColumnIndex("consumeGold"));
        entity.consumeIntegral = c.getString(c.getColumnIndex("consumeIntegral"));
        entity.nextTalentlevel = c.getString(c.getColumnIndex("nextTalentlevel"));
        entity.nextRicheslevel = c.getString(c.getColumnIndex("nextRicheslevel"));
        entity.nextTalent = c.getString(c.getColumnIndex("nextTalent"));
        entity.nextRiches = c.getString(c.getColumnIndex("nextRiches"));
        entity.time = c.getString(c.getColumnIndex("time"));
        entity.relation = c.getString(c.getColumnIndex("relation"));
        entity.friend_id = c.getString(c.getColumnIndex("friend_id"));
        entity.my_id = c.getString(c.getColumnIndex("my_id"));
        entity.systemtime = c.getString(c.getColumnIndex("systemtime"));

        entity.experiencelevel = c.getString(c.getColumnIndex("experiencelevel"));
        entity.currentexperience = c.getString(c.getColumnIndex("currentexperience"));
        entity.nextexperiencelevel = c.getString(c.getColumnIndex("nextexperiencelevel"));
        entity.nextexperience = c.getString(c.getColumnIndex("nextexperience"));
        entity.groupid = c.getString(c.getColumnIndex("groupid"));

        entity.aglevel = c.getString(c.getColumnIndex("aglevel"));
        entity.agname = c.getString(c.getColumnIndex("agname"));
        entity.agvalue = c.getString(c.getColumnIndex("agvalue"));
        entity.examinecount = c.getString(c.getColumnIndex("examinecount"));
        entity.mypositon = c.getString(c.getColumnIndex("mypositon"));
        entity.mypositonname = c.getString(c.getColumnIndex("mypositonname"));
        entity.isreceive = c.getString(c.getColumnIndex("isreceive"));
        entity.agtype = c.getString(c.getColumnIndex("agtype"));
        entity.agshortname = c.getString(c.getColumnIndex("agshortname"));
        entity.agheadiconurl = c.getString(c.getColumnIndex("agheadiconurl"));
        entity.tploginid = c.getString(c.getColumnIndex("tploginid"));
        entity.agtotalvalue = c.getString(c.getColumnIndex("agtotalvalue"));
        entity.rankmark = c.getString(c.getColumnIndex("rankmark"));
        entity.carname = c.getString(c.getColumnIndex("carname"));
        entity.cargrowvalue = c.getString(c.getColumnIndex("cargrowvalue"));
        entity.carimage = c.getString(c.getColumnIndex("carimage"));
        entity.carid = c.getString(c.getColumnIndex("carid"));
        entity.medalmark = c.getString(c.getColumnIndex("medalmark"));
        entity.nexttalent_value = c.getString(c.getColumnIndex("nexttalent_value"));
        entity.nextriches_value = c.getString(c.getColumnIndex("nextriches_value"));
        entity.nextexperience_value = c.getString(c.getColumnIndex("nextexperience_value"));
        entity.prettycode = c.getString(c.getColumnIndex("prettycode"));
        entity.shinelevel = c.getString(c.getColumnIndex("shinelevel"));
        entity.pagratio = c.getString(c.getColumnIndex("pagratio"));
        entity.pagupneed = c.getString(c.getColumnIndex("pagupneed"));
        entity.agvaluelevel = c.getString(c.getColumnIndex("agvaluelevel"));
        entity.rlevelratio = c.getString(c.getColumnIndex("rlevelratio"));
        entity.tlevelratio = c.getString(c.getColumnIndex("tlevelratio"));
        entity.elevelratio = c.getString(c.getColumnIndex("elevelratio"));
        entity.allmedalmark = c.getString(c.getColumnIndex("allmedalmark"));
        entity.bhiconurl = c.getString(c.getColumnIndex("bhiconurl"));

        entity.nextshine_value = c.getString(c.getColumnIndex("nextshine_value"));
        entity.shinelevelratio = c.getString(c.getColumnIndex("shinelevelratio"));
        entity.isInBlack = c.getString(c.getColumnIndex("isInBlack"));
        entity.roomtype = c.getString(c.getColumnIndex("roomtype"));
        return entity;
    }

}
