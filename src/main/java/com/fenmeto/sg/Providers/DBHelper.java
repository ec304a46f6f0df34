/*
 * Keeps users and their friends in a local SQLite database, each row holding an FBid, a name and a
 * score. A single shared instance comes from getInstance, and each method then opens the database
 * itself. Inserts and updates write directly. The isOld checks let a caller choose between
 * inserting and updating, because the tables do not block a duplicate FBid. Read methods swallow
 * most query errors and return false, -1, or an empty or partial list instead.
 */
package com.fenmeto.sg.Providers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenmeto.sg.Classes.FBUser;

import java.util.ArrayList;

///**
// * This is a singleton class for all purpose database operations and queries.
// * */
public class DBHelper extends SQLiteOpenHelper {

    private static DBHelper dbHelper = null;
    private static String DATABASE_NAME = "weTaskIt.db";
    /**
     * Passed to SQLiteOpenHelper. Raising it makes onUpgrade run the next time an existing
     * database is opened.
     */
    private static int DBVersion = 1;
    public static final String APPLICATIONS_TABLE_NAME = "Applications";


    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DBVersion);
    }

    /**
     * The context from the first call builds the helper, and contexts passed on later calls are
     * ignored. The database file is opened only by the first getReadableDatabase or
     * getWritableDatabase call.
     */
    public static DBHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(context);
        }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. Both tables share one schema. SQLite
        // assigns _id on insert, and FBid has no unique constraint.
        String UsersTableQuery = "CREATE TABLE IF NOT EXISTS Users (_id integer primary key,FBid text,Name text,Score integer)";
        createTable(db, UsersTableQuery, "Users");
        String FriendsTableQuery = "CREATE TABLE IF NOT EXISTS Friends (_id integer primary key,FBid text,Name text,Score integer)";
        createTable(db, FriendsTableQuery, "Friends");
    }

    private void createTable(SQLiteDatabase db, String query, String tableaName) {
        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade discards every stored user and friend, then rebuilds empty tables through
        // onCreate.
        db.execSQL("DROP TABLE IF EXISTS Users");
        db.execSQL("DROP TABLE IF EXISTS Friends");
        onCreate(db);
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert. It adds a row even when the FBid
     * already exists, so only a prior isOldUser check avoids a duplicate.
     */
    public long insertFBUser(FBUser user) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("FBid", user.getID());
        contentValues.put("Name", user.getName());
        contentValues.put("Score", user.getScore());
        return db.insert("Users", null, contentValues);
    }

    /**
     * Same as insertFBUser, but writes into the Friends table.
     */
    public long insertFBFriend(FBUser friend) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("FBid", friend.getID());
        contentValues.put("Name", friend.getName());
        contentValues.put("Score", friend.getScore());
        return db.insert("Friends", null, contentValues);
    }

    /**
     * True when at least one Friends row has this FBid. Any query error is caught and reported as
     * false, including the error from binding a null FBid.
     */
    public boolean isOldFriend(String FBid) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = null;
        try {
            cur = db.rawQuery("select * from Friends where FBid = ?", new String[]{FBid});
            cur.moveToFirst();
            if (cur.getCount() > 0) {
                return true;
            }
        } catch (Exception ee) {

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return false;
    }

    /**
     * True only when one row matches both this FBid and exactly this score. False therefore means
     * the friend is missing or has a different score. The score is bound as its decimal string, so
     * 120 is passed as "120".
     */
    public boolean isOldScoreOfFriend(String FBid, int score) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = null;
        try {
            cur = db.rawQuery("select * from Friends where FBid = ? AND Score = ?", new String[]{FBid, String.valueOf(score)});
            cur.moveToFirst();
            if (cur.getCount() > 0) {
                return true;
            }
        } catch (Exception ee) {

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return false;

    }

    /**
     * Like isOldFriend, but checks the Users table.
     */
    public boolean isOldUser(String FBid) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = null;
        try {
            cur = db.rawQuery("select * from Users where FBid = ?", new String[]{FBid});
            cur.moveToFirst();
            if (cur.getCount() > 0) {
                return true;
            }
        } catch (Exception ee) {

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return false;
    }

    /**
     * Like isOldScoreOfFriend, but checks the Users table.
     */
    public boolean isOldScore(String FBid, int score) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = null;
        try {
            cur = db.rawQuery("select * from Users where FBid = ? AND Score = ?", new String[]{FBid, String.valueOf(score)});
            cur.moveToFirst();
            if (cur.getCount() > 0) {
                return true;
            }
        } catch (Exception ee) {

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return false;
    }

    /**
     * Returns the number of rows changed. That is 0 when no friend has this FBid, and more than 1
     * after duplicate inserts, because every matching row gets the new score.
     */
    public int updateFriendScore(String FBid, int score) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Score", score);

        return db.update("Friends", // table
                contentValues, // column/value
                "FBid = ?", // selections
                new String[]{FBid}); //selection args
    }

    /**
     * Same as updateFriendScore for the Users table. The stored score is overwritten whether the
     * new one is higher or lower.
     */
    public int updateScore(String FBid, int score) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("Score", score);

        return db.update("Users", // table
                contentValues, // column/value
                "FBid = ?", // selections
                new String[]{FBid}); //selection args
    }

    /**
     * Reads the Score column of the first Users row with this FBid. A result of -1 means there is
     * no such row or the query failed.
     */
    public int getScore(String FBid) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = null;
        try {
            cur = db.rawQuery("select * from Users where FBid = ?", new String[]{FBid});
            cur.moveToFirst();
            if (cur.getCount() > 0) {
                return cur.getInt(cur.getColumnIndex("Score"));
            }
        } catch (Exception ee) {

        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return -1;
    }


    /**
     * Collects every Friends row with this FBid into FBUser objects. There is normally zero or
     * one, but more after duplicate inserts. Each placeholder FBUser is then filled from the row's
     * FBid, Score and Name columns.
     */
    public ArrayList<FBUser> getFriend(String FBid) {
        ArrayList<FBUser> friends = new ArrayList<FBUser>();

        SQLiteDatabase db = this.getReadableDatabase();

        // a null id matches no row
        if (FBid == null) {
            return friends;
        }
        // The query runs outside the try, so an error here reaches the caller instead of being
        // swallowed.
        Cursor cur = db.rawQuery("Select * from Friends where FBid = ?", new String[]{FBid});
        try {
            cur.moveToFirst();
            if (cur.getCount() > 0) {
                // If reading a row fails, the catch keeps the friends added so far and they are
                // returned.
                while (!cur.isAfterLast()) {

                    FBUser friend = new FBUser("", "", 0);
                    friend.setID(cur.getString(cur.getColumnIndex("FBid")));
                    friend.setScore(cur.getInt(cur.getColumnIndex("Score")));
                    friend.setName(cur.getString(cur.getColumnIndex("Name")));
                    friends.add(friend);
                    cur.moveToNext();
                }
            }
        } catch (Exception ee) {

        } finally {
            cur.close();
        }
        return friends;
    }

    /**
     * Users counterpart of getFriend, with the same handling of null, duplicates and errors.
     */
    public ArrayList<FBUser> getUser(String FBid) {
        ArrayList<FBUser> users = new ArrayList<FBUser>();

        SQLiteDatabase db = this.getReadableDatabase();

        // a null id matches no row
        if (FBid == null) {
            return users;
        }
        Cursor cur = db.rawQuery("Select * from Users where FBid = ?", new String[]{FBid});
        try {
            cur.moveToFirst();
            if (cur.getCount() > 0) {
                while (!cur.isAfterLast()) {

                    FBUser user = new FBUser("", "", 0);
                    user.setID(cur.getString(cur.getColumnIndex("FBid")));
                    user.setScore(cur.getInt(cur.getColumnIndex("Score")));
                    user.setName(cur.getString(cur.getColumnIndex("Name")));
                    users.add(user);
                    cur.moveToNext();
                }
            }
        } catch (Exception ee) {

        } finally {
            cur.close();
        }
        return users;
    }

    /**
     * Returns every user sorted from highest to lowest score. For example, scores 40, 90 and 10
     * come back as 90, 40, 10. Tied scores have no guaranteed order.
     */
    public ArrayList<FBUser> getAllUsers() {
        ArrayList<FBUser> users = new ArrayList<FBUser>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cur = db.rawQuery("Select * from Users Order by Score desc", null);
        try {
            cur.moveToFirst();
            if (cur.getCount() > 0) {
                while (!cur.isAfterLast()) {

                    FBUser user = new FBUser("", "", 0);
                    user.setID(cur.getString(cur.getColumnIndex("FBid")));
                    user.setScore(cur.getInt(cur.getColumnIndex("Score")));
                    user.setName(cur.getString(cur.getColumnIndex("Name")));
                    users.add(user);
                    cur.moveToNext();
                }
            }
        } catch (Exception ee) {

        } finally {
            cur.close();
        }
        return users;
    }


}
